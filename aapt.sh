#!/usr/bin/env bash
# Makes R for com.ixlelix.finance and every library package, and the resource package that Robolectric
# loads; puts each unpacked AAR's classes on the class path (target/classes, test AARs in test-libs).
set -euo pipefail
T=$1
cd "$(dirname "$0")"
res=() late=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aars/$name"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  out="$T/classes"
  case "$name" in *.monitor) out="$T/test-libs" ;; esac
  mkdir -p "$out"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  # The app runs on the support library: its files come first, so aapt keeps them over the androidx
  # twins' same-named ones (layouts naming androidx widgets).
  case "$name" in com.android.support.*) [ -d "$d/res" ] && res+=(-S "$d/res") ;;
    *) [ -d "$d/res" ] && late+=(-S "$d/res") ;; esac
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# The androidx twins of the support library define the same attributes: aapt refuses a second
# definition of an attribute that lists values (enum, flag), so the androidx copies refer to the first.
dup=$(cat "$T"/aars/com.android.support.*/res/values/values.xml | grep -o '<attr [^>]*[^/]>' |
  grep -o 'name="[^"]*"' | cut -d'"' -f2 | sort -u | paste -sd:)
for f in "$T"/aars/androidx.*/res/values/values.xml; do
  [ -f "$f" ] && DUP=$dup perl -0pi -e 'BEGIN { %s = map { $_ => 1 } split /:/, $ENV{DUP} }
    s{<attr\b[^>]*?\bname="([^"]+)"[^>]*(?<!/)>.*?</attr>}{$s{$1} ? "<attr name=\"$1\"/>" : $&}gse' "$f"
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${late[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/finance.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/finance.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.ixlelix.finance
PROPS
