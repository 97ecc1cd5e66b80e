package com.ixlelix.finance.util2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串操作工具类.
 */
public class UrlParamUtil {

  public static Map<String, String> parseQueryParams(String uri) {
    Map<String, String> mQueryParams = new HashMap<String, String>();

    if (!"".equals(uri)) {
      // Without '?', indexOf gives -1, so the whole string is parsed as the query. For example,
      // "a=1&b=2" gives {a=1, b=2}.
      String paramsString = uri.substring(uri.indexOf('?') + 1);
      String[] params = paramsString.split("&");
      for (String param : params) {
        //获取分隔符当前的位置
        int separatorIndex = param.indexOf("=");

        // Pieces without '=' are skipped, a repeated key keeps its last value, and keys are not
        // decoded. In values, '+' becomes a space; a value with a malformed escape is kept as given.
        if (separatorIndex != -1) {
          //获取分隔符后面的部分
          String value = param.substring(separatorIndex + 1);
          try {
            value= URLDecoder.decode(value,"UTF-8");
          } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
          }
          //获取分隔符前面的部分
          mQueryParams.put(param.substring(0, separatorIndex), value);
        }

      }
    }

    return mQueryParams;
  }

}
