// Stand-in for OPPO (HeyTap) push: a callback type of the push service's API.
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
}
