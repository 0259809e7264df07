/*
 * Single-method callback that receives a LoginRequest through onLogin.
 */
package unnamed

import com.quaronia.finevideo.http.bean.LoginRequest

interface LoginCallback {
 fun onLogin(request: LoginRequest)
}
