// Stand-in for the ad-aggregation SDK (com.yao.guang, not served): one entry of its log configuration.
package com.yao.guang.base.log;

public class LogConfigE {
}
