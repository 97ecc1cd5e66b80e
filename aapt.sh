#!/usr/bin/env bash
# Makes R for com.ixlelix.finance and every library package, and the resource package that Robolectric
# loads; puts each unpacked AAR's classes on the class path (target/classes, test AARs in test-libs).
set -euo pipefail
T=$1
cd "$(dirname "$0")"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aars/$name"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  out="$T/classes"
  case "$name" in *.monitor) out="$T/test-libs" ;; esac
  mkdir -p "$out"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/finance.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/finance.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.ixlelix.finance
PROPS
