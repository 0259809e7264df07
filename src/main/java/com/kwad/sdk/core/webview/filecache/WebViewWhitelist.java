/*
 * Holds fifteen fixed names, added once by the static initializer when the class loads, and
 * answers whether a given name is one of them.
 */
package com.kwad.sdk.core.webview.filecache;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class WebViewWhitelist {
   /**
    * Written only during class initialization and read afterwards.
    */
   private static final List<String> allowedNames = new ArrayList<>();

   static {
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
      allowedNames.add(StringDecoder.decode("", ""));
   }

   /**
    * contains compares with String.equals across the whole list, so a match must be exact and
    * case-sensitive.
    */
   public static boolean isAllowed(String name) {
      return allowedNames.contains(name);
   }
}
