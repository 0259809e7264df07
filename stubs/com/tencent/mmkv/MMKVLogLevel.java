// Stand-in for MMKV's log level enum (com.tencent:mmkv); the real library needs an Android native library.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
