/*
 * Calls two account endpoints of the commerce_common_service. Each method builds a URL from a path
 * with the inherited buildUrl, passes the caller's success and error listeners to the inherited
 * request builder, and sends the request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public class AccountNetService extends BaseNetController {
    public final String logTag = "AccountNetController";
    public AccountNetService(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        // Returned to the base controller, which is where this name is used; nothing shown here
        // reads it.
        return "commerce_common_service";
    }

    public void restoreAccount(Response.Listener<JSONObject> listener,
                               Response.ErrorListener errListener) {
        String url = buildUrl("/api/account/restoreAccount");
        requestBuilder().url(url)
                .success(listener)
                .fail(errListener)
                .method(1)
                .build()
                .request();
    }

    public void checkAccountStatus(Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errListener) {
        String url = buildUrl("/api/account/checkStatus");
        requestBuilder().url(url)
                .success(listener)
                .fail(errListener)
                .method(0)
                .build()
                .request();
    }
}
