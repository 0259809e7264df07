/*
 * Declares the SDK's configuration items as public static fields, each built from a key returned
 * by StringDecoder.getKey and a typed default passed to its item constructor. All fields are
 * created once, in declaration order, while the class is initialized. Nothing here reads, loads or
 * stores values, so that work belongs to the item classes and their callers. The empty init method
 * lets a caller force this initialization at a chosen moment instead of on the first field access.
 * The fields are not final, so any code can replace an item object and later readers see the
 * replacement.
 */
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.ActionConfigItem;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.DoubleConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.HandlerConfigItem;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.ListConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.MapConfigItem;
import com.kwad.sdk.core.config.item.NameConfigItem;
import com.kwad.sdk.core.config.item.ObjectConfigItem;
import com.kwad.sdk.core.config.item.ResetConfigItem;
import com.kwad.sdk.core.config.item.ScopeConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.config.item.SwitchConfigItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.config.item.UrlConfigItem;
import com.kwad.sdk.core.network.ConnectionUtil;

import java.util.ArrayList;

import unnamed.StringDecoder;

/**
 * SDK 配置项及其默认值，key 经 StringDecoder 解码得到。
 */
public final class AdConfigs {

  /**
   * Each StringDecoder.getKey call in this class runs during class initialization. If any of them
   * throws, the JVM reports ExceptionInInitializerError on the first access and
   * NoClassDefFoundError on later ones, so none of the fields become usable. The literal after the
   * key, 20 here, is the int default handed to the constructor, and changing it changes the
   * default for every reader of the field.
   */
  public static IntConfigItem intSetting1 = new IntConfigItem(StringDecoder.getKey("", ""), 20);
  public static IntConfigItem intSetting2 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static IntConfigItem intSetting3 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static IntConfigItem intSetting4 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting5 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static IntConfigItem intSetting6 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting7 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  /**
   * A larger int default, 200, among a run whose defaults are mostly zero or one.
   */
  public static IntConfigItem intSetting8 = new IntConfigItem(StringDecoder.getKey("", ""), 200);
  public static IntConfigItem intSetting9 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting10 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting11 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting12 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting13 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting14 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting15 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting16 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting17 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting18 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting19 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  /**
   * Int default 15, followed by intSetting21 with 800. Both are passed to the constructor exactly
   * as written.
   */
  public static IntConfigItem intSetting20 = new IntConfigItem(StringDecoder.getKey("", ""), 15);
  public static IntConfigItem intSetting21 = new IntConfigItem(StringDecoder.getKey("", ""), 800);
  /**
   * Boolean items take a key and a primitive boolean default. Every boolean item from here down to
   * boolSetting7 is constructed with false.
   */
  public static BooleanConfigItem boolSetting1 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                       false);
  /**
   * The L suffix makes the literal a long, matching the LongConfigItem constructor. A plain 0
   * would also widen, but the suffix keeps the type explicit.
   */
  public static LongConfigItem longSetting1 = new LongConfigItem(StringDecoder.getKey("", ""), 0L);
  public static BooleanConfigItem boolSetting2 = new BooleanConfigItem(StringDecoder.getKey("", ""),
                                                                       false);
  public static BooleanConfigItem boolSetting3 = new BooleanConfigItem(StringDecoder.getKey("", ""),
                                                                       false);
  public static BooleanConfigItem boolSetting4 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                            ""),
                                                                       false);
  /**
   * An int item declared between the boolean and string groups, with default 1.
   */
  public static IntConfigItem intSetting22 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  /**
   * String items here receive an empty literal as their default. stringSetting7 below is the
   * exception, because its default is computed.
   */
  public static StringConfigItem stringSetting1 = new StringConfigItem(StringDecoder.getKey("", ""),
                                                                       "");
  public static StringConfigItem stringSetting2 = new StringConfigItem(StringDecoder.getKey("", ""),
                                                                       "");
  public static BooleanConfigItem boolSetting5 = new BooleanConfigItem(StringDecoder.getKey("", ""),
                                                                       false);
  /**
   * Null is passed as the default object. Code that uses this item's default directly must
   * therefore handle null, unlike objectSetting2 below, which is built through a three-argument
   * constructor.
   */
  public static ObjectConfigItem objectSetting1 = new ObjectConfigItem(StringDecoder.getKey("", ""),
                                                                       null);
  /**
   * Each list item gets its own new ArrayList with initial capacity 0. The defaults of
   * listSetting1, listSetting2 and listSetting3 are therefore distinct objects, and adding to one
   * leaves the other two unchanged.
   */
  public static ListConfigItem listSetting1 = new ListConfigItem(StringDecoder.getKey("", ""),
                                                                 new ArrayList<String>(0));
  public static ListConfigItem listSetting2 = new ListConfigItem(StringDecoder.getKey("", ""),
                                                                 new ArrayList<String>(0));
  public static ListConfigItem listSetting3 = new ListConfigItem(StringDecoder.getKey("", ""),
                                                                 new ArrayList<String>(0));
  /**
   * These four items use no-argument constructors, so any key or default they carry is chosen
   * inside their own classes rather than in this file. To change them, edit those classes.
   */
  public static TipsConfigItem tipsSetting = new TipsConfigItem();
  public static SwitchConfigItem switchSetting = new SwitchConfigItem();
  public static InstallActivateReminderConfigItem installReminderSetting =
      new InstallActivateReminderConfigItem();
  public static ActionConfigItem actionSetting = new ActionConfigItem();
  /**
   * Unlike the preceding no-argument items, the URL item takes a key and a string default here.
   */
  public static UrlConfigItem urlSetting = new UrlConfigItem(StringDecoder.getKey("", ""), "");
  /**
   * Built with no arguments, like the tips, switch, reminder and action items above.
   */
  public static ResetConfigItem resetSetting = new ResetConfigItem();
  /**
   * Another run of int items, mostly defaulting to 0. intSetting26 uses 60.
   */
  public static IntConfigItem intSetting23 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting24 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting25 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting26 = new IntConfigItem(StringDecoder.getKey("", ""), 60);
  public static IntConfigItem intSetting27 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting28 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting29 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  /**
   * Only a key is passed, so whatever default this item has comes from NameConfigItem itself.
   */
  public static NameConfigItem nameSetting = new NameConfigItem(StringDecoder.getKey("", ""));
  public static IntConfigItem intSetting30 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting31 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting32 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting33 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  /**
   * Int default 1, the same as intSetting37, intSetting38 and intSetting42 further down.
   */
  public static IntConfigItem intSetting34 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static IntConfigItem intSetting35 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting36 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static IntConfigItem intSetting37 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static IntConfigItem intSetting38 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static StringConfigItem stringSetting3 = new StringConfigItem(StringDecoder.getKey("", ""),
                                                                       "");
  public static StringConfigItem stringSetting4 = new StringConfigItem(StringDecoder.getKey("", ""),
                                                                       "");
  public static StringConfigItem stringSetting5 = new StringConfigItem(StringDecoder.getKey("", ""),
                                                                       "");
  /**
   * Default -3, one of the few negative defaults in this class. The others are intSetting41,
   * floatSetting2 and intSetting61.
   */
  public static IntConfigItem intSetting39 = new IntConfigItem(StringDecoder.getKey("", ""), -3);
  public static BooleanConfigItem boolSetting6 = new BooleanConfigItem(StringDecoder.getKey("", ""),
                                                                       false);
  /**
   * Another no-argument item, so its configuration lives entirely in HandlerConfigItem.
   */
  public static HandlerConfigItem handlerSetting = new HandlerConfigItem();
  public static BooleanConfigItem boolSetting7 = new BooleanConfigItem(StringDecoder.getKey("", ""),
                                                                       false);
  /**
   * Every boolean item declared above defaults to false. This one and the next three are
   * constructed with true, and boolSetting12 returns to false.
   */
  public static BooleanConfigItem boolSetting8 = new BooleanConfigItem(StringDecoder.getKey("", ""),
                                                                       true);
  public static BooleanConfigItem boolSetting9 = new BooleanConfigItem(StringDecoder.getKey("", ""),
                                                                       true);
  public static BooleanConfigItem boolSetting10 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        true);
  public static BooleanConfigItem boolSetting11 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        true);
  public static BooleanConfigItem boolSetting12 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  public static IntConfigItem intSetting40 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  /**
   * Int default -1. intSetting61 further down uses the same value.
   */
  public static IntConfigItem intSetting41 = new IntConfigItem(StringDecoder.getKey("", ""), -1);
  public static BooleanConfigItem boolSetting13 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  public static StringConfigItem stringSetting6 = new StringConfigItem(StringDecoder.getKey("", ""),
                                                                       "");
  public static IntConfigItem intSetting42 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  /**
   * This default is not a literal. ConnectionUtil.getDefaultUserAgent() is called once, during
   * class initialization of AdConfigs, and its return value at that moment becomes the default.
   * Anything that call relies on must be ready before AdConfigs is first touched or init() runs. A
   * later change in what the call would return does not reach this already-built item.
   */
  public static StringConfigItem stringSetting7 = new StringConfigItem(StringDecoder.getKey("", ""),
                                                                       ConnectionUtil
                                                                           .getDefaultUserAgent
                                                                               ());
  public static IntConfigItem intSetting43 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  /**
   * Small positive int defaults follow: 5 here, then 3 and 1.
   */
  public static IntConfigItem intSetting44 = new IntConfigItem(StringDecoder.getKey("", ""), 5);
  public static IntConfigItem intSetting45 = new IntConfigItem(StringDecoder.getKey("", ""), 3);
  public static IntConfigItem intSetting46 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static BooleanConfigItem boolSetting14 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  /**
   * 0.3f is the nearest float to 0.3 and widens to about 0.30000001192092896 as a double.
   * doubleSetting2 below holds the double literal 0.3, so the two defaults compare unequal once
   * widened.
   */
  public static FloatConfigItem floatSetting1 = new FloatConfigItem(StringDecoder.getKey("", ""),
                                                                    0.3f);
  /**
   * Float default -1.0f, the only negative floating-point default in this class.
   */
  public static FloatConfigItem floatSetting2 = new FloatConfigItem(StringDecoder.getKey("", ""),
                                                                    -1.0f);
  public static FloatConfigItem floatSetting3 = new FloatConfigItem(StringDecoder.getKey("", ""),
                                                                    0.0f);
  public static BooleanConfigItem boolSetting15 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  /**
   * Boolean default true, one of the few true defaults outside the run that starts at
   * boolSetting8.
   */
  public static BooleanConfigItem boolSetting16 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        true);
  public static IntConfigItem intSetting47 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static BooleanConfigItem boolSetting17 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  public static IntConfigItem intSetting48 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static BooleanConfigItem boolSetting18 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  public static BooleanConfigItem boolSetting19 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  /**
   * The default is 50 * 1024 * 1024L. First 50 * 1024 is computed as the int 51200, then it is
   * multiplied by the long 1024L, giving 52428800 as a long. A suffix on the last factor is enough
   * only because the int product 51200 cannot overflow; a larger left-hand product would need the
   * L earlier.
   */
  public static LongConfigItem longSetting2 = new LongConfigItem(
      StringDecoder.getKey("", ""), 50 * 1024 * 1024L);
  /**
   * Uses the three-argument ObjectConfigItem constructor with an empty string and false.
   * objectSetting1 passed a single null default instead.
   */
  public static ObjectConfigItem objectSetting2 = new ObjectConfigItem(
      StringDecoder.getKey("", ""), "", false);
  /**
   * Long default 1000L.
   */
  public static LongConfigItem longSetting3 = new LongConfigItem(StringDecoder.getKey("", ""), 1000L);
  public static BooleanConfigItem boolSetting20 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  public static IntConfigItem intSetting49 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static IntConfigItem intSetting50 = new IntConfigItem(StringDecoder.getKey("", ""), 0);
  public static BooleanConfigItem boolSetting21 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  public static BooleanConfigItem boolSetting22 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);
  /**
   * intSetting51 and intSetting52 close the first part; a blank line separates them from the scope
   * item.
   */
  public static IntConfigItem intSetting51 = new IntConfigItem(StringDecoder.getKey("", ""), 1);
  public static IntConfigItem intSetting52 = new IntConfigItem(StringDecoder.getKey("", ""), 0);

  /**
   * Built with no arguments, so ScopeConfigItem decides its own key and default.
   */
  public static ScopeConfigItem scopeSetting = new ScopeConfigItem();
  public static IntConfigItem intSetting53 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               0);
  /**
   * Only a key is passed, so this item's default comes from the one-argument LongConfigItem
   * constructor rather than from this file.
   */
  public static LongConfigItem longSetting4 = new LongConfigItem(
      StringDecoder.getKey("", ""));
  /**
   * Int default 100. intSetting57 below uses the same value.
   */
  public static IntConfigItem intSetting54 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               100);
  /**
   * Float default 1f, written with the f suffix so it is a float literal.
   */
  public static FloatConfigItem floatSetting4 = new FloatConfigItem(StringDecoder.getKey("", ""),
                                                                    1f);
  public static IntConfigItem intSetting55 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               0);
  public static IntConfigItem intSetting56 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               0);
  public static IntConfigItem intSetting57 = new IntConfigItem(
      StringDecoder.getKey("", ""), 100);
  public static IntConfigItem intSetting58 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               0);
  /**
   * Three string items with empty defaults, followed by a false boolean.
   */
  public static StringConfigItem stringSetting8 = new StringConfigItem(
      StringDecoder.getKey("", ""), "");
  public static StringConfigItem stringSetting9 = new StringConfigItem(
      StringDecoder.getKey("", ""), "");
  public static StringConfigItem stringSetting10 = new StringConfigItem(
      StringDecoder.getKey("", ""), "");
  public static BooleanConfigItem boolSetting23 = new BooleanConfigItem(
      StringDecoder.getKey("", ""), false);

  public static StringConfigItem stringSetting11 = new StringConfigItem(
      StringDecoder.getKey("", ""), "");

  /**
   * Int default 1, followed by intSetting60 with 2500.
   */
  public static IntConfigItem intSetting59 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               1);
  public static IntConfigItem intSetting60 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               2500);
  public static BooleanConfigItem boolSetting24 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);

  /**
   * Int default -1, matching intSetting41.
   */
  public static IntConfigItem intSetting61 = new IntConfigItem(StringDecoder.getKey("", ""),
                                                               -1);

  public static BooleanConfigItem boolSetting25 = new BooleanConfigItem(StringDecoder.getKey("",
                                                                                             ""),
                                                                        false);

  public static IntConfigItem intSetting62 =
      new IntConfigItem(StringDecoder.getKey("", ""), 0);
  /**
   * Four string items in a row, each constructed with an empty default.
   */
  public static StringConfigItem stringSetting12 =
      new StringConfigItem(StringDecoder.getKey("", ""), "");

  public static StringConfigItem stringSetting13 =
      new StringConfigItem(StringDecoder.getKey("", ""), "");

  public static StringConfigItem stringSetting14 =
      new StringConfigItem(StringDecoder.getKey("", ""), "");

  public static StringConfigItem stringSetting15 =
      new StringConfigItem(StringDecoder.getKey("", ""), "");

  /**
   * Double items: 1d here and 0.3 in doubleSetting2. The d suffix is optional for 1d but makes the
   * type visible.
   */
  public static DoubleConfigItem doubleSetting1 =
      new DoubleConfigItem(StringDecoder.getKey("", ""), 1d);
  public static DoubleConfigItem doubleSetting2 =
      new DoubleConfigItem(StringDecoder.getKey("", ""), 0.3);

  public static BooleanConfigItem boolSetting26 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), false);

  /**
   * boolSetting27, boolSetting28 and boolSetting30 default to true. boolSetting29, boolSetting31,
   * boolSetting32 and boolSetting33 default to false.
   */
  public static BooleanConfigItem boolSetting27 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), true);

  public static BooleanConfigItem boolSetting28 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), true);


  public static BooleanConfigItem boolSetting29 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), false);

  public static BooleanConfigItem boolSetting30 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), true);

  public static BooleanConfigItem boolSetting31 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), false);

  public static BooleanConfigItem boolSetting32 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), false);

  /**
   * Two int items defaulting to 0.
   */
  public static IntConfigItem intSetting63 =
      new IntConfigItem(StringDecoder.getKey("", ""), 0);

  public static IntConfigItem intSetting64 =
      new IntConfigItem(StringDecoder.getKey("", ""), 0);

  public static BooleanConfigItem boolSetting33 =
      new BooleanConfigItem(StringDecoder.getKey("", ""), false);

  public static StringConfigItem stringSetting16 =
      new StringConfigItem(StringDecoder.getKey("", ""), "");

  public static IntConfigItem intSetting65 =
      new IntConfigItem(StringDecoder.getKey("", ""), 0);

  /**
   * A fourth list item with its own empty ArrayList, so it shares no default object with
   * listSetting1 through listSetting3.
   */
  public static ListConfigItem listSetting4 =
      new ListConfigItem(StringDecoder.getKey("", ""),
                         new ArrayList<String>(0));

  /**
   * Int items from here to intSetting71 alternate between defaults 1 and 0, except intSetting67
   * and intSetting68, which are both 0.
   */
  public static IntConfigItem intSetting66 =
      new IntConfigItem(StringDecoder.getKey("", ""), 1);

  public static IntConfigItem intSetting67 =
      new IntConfigItem(StringDecoder.getKey("", ""), 0);

  public static IntConfigItem intSetting68 =
      new IntConfigItem(StringDecoder.getKey("", ""), 0);

  public static IntConfigItem intSetting69 =
      new IntConfigItem(StringDecoder.getKey("", ""), 1);

  public static IntConfigItem intSetting70 =
      new IntConfigItem(StringDecoder.getKey("", ""), 0);

  public static IntConfigItem intSetting71 =
      new IntConfigItem(StringDecoder.getKey("", ""), 1);

  /**
   * Two more string items with empty defaults.
   */
  public static StringConfigItem stringSetting17 = new StringConfigItem(
      StringDecoder.getKey("", ""), "");

  public static StringConfigItem stringSetting18 = new StringConfigItem(
      StringDecoder.getKey("", ""), "");

  /**
   * Only a key is given, so the map item's default is decided inside MapConfigItem.
   */
  public static MapConfigItem mapSetting = new MapConfigItem(StringDecoder.getKey("", ""));

  /**
   * Calling AdConfigs.init() is a static method invocation, so the JVM initializes the class if
   * that has not happened yet, running every field initializer above in order. The JVM does this
   * once and under its own lock, so concurrent first callers all see the fully built fields. Later
   * calls do nothing.
   */
  public static void init() {
    // do nothing.
  }
}
