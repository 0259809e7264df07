/*
 * Holds a token with its issue time and an expiresIn value that defaults to 0.
 */
package unnamed;

import android.text.TextUtils;

public class TokenRecord {
    public String token;
    public long issuedAt;
    public long expiresIn = 0;

    public TokenRecord(String token, long time){
        this.token = token;
        this.issuedAt = time;
    }

    public TokenRecord(String token, long time, long expiresIn){
        this.token = token;
        this.issuedAt = time;
        this.expiresIn = expiresIn;
    }

    public String getToken() {
        return this.token;
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(this.token)) {
            return false;
        }
        // Checks only the record's own fields and never the current time: a positive issue time
        // and an expiresIn of 0 or more count as valid.
        return this.issuedAt > 0L && this.expiresIn >= 0L;
    }

    public long getExpiresIn() {
        return this.expiresIn;
    }

    public long getIssuedAt() {
        return this.issuedAt;
    }
}
