/*
 * Builds analytics events and sends them through the SensorsData SDK, and also sets one-time
 * profile values and super properties that the SDK attaches to later events. The typed methods
 * fill a JSONObject under PropertyKeys names. Many add optional values only after a check, such as
 * non-empty or zero or more. Each then hands the object to trackEvent(eventName, params), which
 * adds the app name and calls SensorsDataAPI.track. The positional forms near the end go through
 * send, which numbers the caller's values and adds the shared trackInfo. PreferenceStore flags
 * make the profile and listener setup run only when allowed.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object EventTracker {
    /**
     * Tag passed to AdLog.debug and AdLog.error by setInstallProfile, initProperties and
     * registerEventListener.
     */
    @JvmField val logTag = StringDecryptor.decrypt("", "")
    @JvmField val constString001: String? = null
    @JvmField val constString003 = StringDecryptor.decrypt("", "")
    @JvmField val constString004 = StringDecryptor.decrypt("", "")
    @JvmField val constString005 = StringDecryptor.decrypt("", "")
    @JvmField val constString006 = StringDecryptor.decrypt("", "")
    @JvmField val constString007 = StringDecryptor.decrypt("", "")
    @JvmField val constString008 = StringDecryptor.decrypt("", "")
    @JvmField val constString009 = StringDecryptor.decrypt("", "")
    @JvmField val constString010 = StringDecryptor.decrypt("", "")
    @JvmField val constString011 = StringDecryptor.decrypt("", "")
    @JvmField val constString012 = StringDecryptor.decrypt("", "")
    @JvmField val constString013 = StringDecryptor.decrypt("", "")
    @JvmField val constString014 = StringDecryptor.decrypt("", "")
    @JvmField val constString015 = StringDecryptor.decrypt("", "")
    @JvmField val constString016 = StringDecryptor.decrypt("", "")
    @JvmField val constString017 = StringDecryptor.decrypt("", "")
    @JvmField val constString018 = StringDecryptor.decrypt("", "")
    @JvmField val constString019 = StringDecryptor.decrypt("", "")
    @JvmField val constString020 = StringDecryptor.decrypt("", "")
    @JvmField val constString021 = StringDecryptor.decrypt("", "")
    @JvmField val constString022 = StringDecryptor.decrypt("", "")
    @JvmField val constString023 = StringDecryptor.decrypt("", "")
    @JvmField val constString024 = StringDecryptor.decrypt("", "")
    @JvmField val constString025 = StringDecryptor.decrypt("", "")
    @JvmField val constString026 = StringDecryptor.decrypt("", "")
    @JvmField val constString027 = StringDecryptor.decrypt("", "")
    @JvmField val constString028 = StringDecryptor.decrypt("", "")
    @JvmField val constString029 = StringDecryptor.decrypt("", "")
    @JvmField val constString030 = StringDecryptor.decrypt("", "")
    @JvmField val constString031 = StringDecryptor.decrypt("", "")
    @JvmField val constString032 = StringDecryptor.decrypt("", "")
    @JvmField val constString033 = StringDecryptor.decrypt("", "")
    @JvmField val constString034 = StringDecryptor.decrypt("", "")
    @JvmField val constString035 = StringDecryptor.decrypt("", "")
    @JvmField val constString036 = StringDecryptor.decrypt("", "")
    @JvmField val constString037 = StringDecryptor.decrypt("", "")
    @JvmField val constString038 = StringDecryptor.decrypt("", "")
    @JvmField val constString039 = StringDecryptor.decrypt("", "")
    @JvmField val constString040 = StringDecryptor.decrypt("", "")
    @JvmField val constString041 = StringDecryptor.decrypt("", "")
    @JvmField val constString042 = StringDecryptor.decrypt("", "")
    @JvmField val constString043 = StringDecryptor.decrypt("", "")
    @JvmField val constString044 = StringDecryptor.decrypt("", "")
    @JvmField val constString045 = StringDecryptor.decrypt("", "")
    @JvmField val constString046 = StringDecryptor.decrypt("", "")
    @JvmField val constString047 = StringDecryptor.decrypt("", "")
    @JvmField val constString048 = StringDecryptor.decrypt("", "")
    @JvmField val constString049 = StringDecryptor.decrypt("", "")
    @JvmField val constString050 = StringDecryptor.decrypt("", "")
    @JvmField val constString051 = StringDecryptor.decrypt("", "")
    @JvmField val constString052 = StringDecryptor.decrypt("", "")
    @JvmField val constString053 = StringDecryptor.decrypt("", "")
    @JvmField val constString054 = StringDecryptor.decrypt("", "")
    @JvmField val constString055 = StringDecryptor.decrypt("", "")
    @JvmField val constString056 = StringDecryptor.decrypt("", "")
    @JvmField val constString057 = StringDecryptor.decrypt("", "")
    @JvmField val constString058 = StringDecryptor.decrypt("", "")
    @JvmField val constString059 = StringDecryptor.decrypt("", "")
    @JvmField val constString060 = StringDecryptor.decrypt("", "")
    @JvmField val constString061 = StringDecryptor.decrypt("", "")
    @JvmField val constString062 = StringDecryptor.decrypt("", "")
    @JvmField val constString063 = StringDecryptor.decrypt("", "")
    @JvmField val constString064 = StringDecryptor.decrypt("", "")
    @JvmField val constString065 = StringDecryptor.decrypt("", "")
    @JvmField val constString066 = StringDecryptor.decrypt("", "")
    @JvmField val constString067 = StringDecryptor.decrypt("", "")
    @JvmField val constString068 = StringDecryptor.decrypt("", "")
    @JvmField val constString069 = StringDecryptor.decrypt("", "")
    @JvmField val constString070 = StringDecryptor.decrypt("", "")
    @JvmField val constString071 = StringDecryptor.decrypt("", "")
    @JvmField val constString072 = StringDecryptor.decrypt("", "")
    @JvmField val constString073 = StringDecryptor.decrypt("", "")
    @JvmField val constString074 = StringDecryptor.decrypt("", "")
    @JvmField val constString075 = StringDecryptor.decrypt("", "")
    @JvmField val constString076 = StringDecryptor.decrypt("", "")
    @JvmField val constString077 = StringDecryptor.decrypt("", "")
    @JvmField val constString078 = StringDecryptor.decrypt("", "")
    @JvmField val constString079 = StringDecryptor.decrypt("", "")
    @JvmField val constString080 = StringDecryptor.decrypt("", "")
    @JvmField val constString081 = StringDecryptor.decrypt("", "")
    @JvmField val constString082 = StringDecryptor.decrypt("", "")
    @JvmField val constString083 = StringDecryptor.decrypt("", "")
    @JvmField val constString084 = StringDecryptor.decrypt("", "")
    @JvmField val constString085 = StringDecryptor.decrypt("", "")
    @JvmField val constString086 = StringDecryptor.decrypt("", "")
    @JvmField val constString087 = StringDecryptor.decrypt("", "")
    @JvmField val constString088 = StringDecryptor.decrypt("", "")
    @JvmField val constString089 = StringDecryptor.decrypt("", "")
    @JvmField val constString090 = StringDecryptor.decrypt("", "")
    @JvmField val constString091 = StringDecryptor.decrypt("", "")
    @JvmField val constString092 = StringDecryptor.decrypt("", "")
    @JvmField val constString093 = StringDecryptor.decrypt("", "")
    @JvmField val constString094 = StringDecryptor.decrypt("", "")
    @JvmField val constString095 = StringDecryptor.decrypt("", "")
    @JvmField val constString096 = StringDecryptor.decrypt("", "")
    @JvmField val constString097 = StringDecryptor.decrypt("", "")
    @JvmField val constString098 = StringDecryptor.decrypt("", "")
    @JvmField val constString099 = StringDecryptor.decrypt("", "")
    @JvmField val constString100 = StringDecryptor.decrypt("", "")
    @JvmField val constString101 = StringDecryptor.decrypt("", "")
    @JvmField val constString102 = StringDecryptor.decrypt("", "")
    @JvmField val constString103 = StringDecryptor.decrypt("", "")
    @JvmField val constString104 = StringDecryptor.decrypt("", "")
    @JvmField val constString105 = StringDecryptor.decrypt("", "")
    @JvmField val constString106 = StringDecryptor.decrypt("", "")
    @JvmField val constString107 = StringDecryptor.decrypt("", "")
    @JvmField val constString108 = StringDecryptor.decrypt("", "")
    @JvmField val constString109 = StringDecryptor.decrypt("", "")
    @JvmField val constString110 = StringDecryptor.decrypt("", "")
    @JvmField val constString111 = StringDecryptor.decrypt("", "")
    @JvmField val constString112 = StringDecryptor.decrypt("", "")
    @JvmField val constString113 = StringDecryptor.decrypt("", "")
    @JvmField val constString114 = StringDecryptor.decrypt("", "")
    @JvmField val constString115 = StringDecryptor.decrypt("", "")
    @JvmField val constString116 = StringDecryptor.decrypt("", "")
    @JvmField val constString117 = StringDecryptor.decrypt("", "")
    @JvmField val constString118 = StringDecryptor.decrypt("", "")
    @JvmField val constString119 = StringDecryptor.decrypt("", "")
    @JvmField val constString120 = StringDecryptor.decrypt("", "")
    @JvmField val constString121 = StringDecryptor.decrypt("", "")
    @JvmField val constString122 = StringDecryptor.decrypt("", "")
    @JvmField val constString123 = StringDecryptor.decrypt("", "")
    @JvmField val constString124 = StringDecryptor.decrypt("", "")
    @JvmField val constString125 = StringDecryptor.decrypt("", "")
    @JvmField val constString126 = StringDecryptor.decrypt("", "")
    @JvmField val constString127 = StringDecryptor.decrypt("", "")
    @JvmField val constString128 = StringDecryptor.decrypt("", "")
    @JvmField val constString129 = StringDecryptor.decrypt("", "")
    @JvmField val constString130 = StringDecryptor.decrypt("", "")
    @JvmField val constString131 = StringDecryptor.decrypt("", "")
    @JvmField val constString132 = StringDecryptor.decrypt("", "")
    @JvmField val constString133 = StringDecryptor.decrypt("", "")
    @JvmField val constString134 = StringDecryptor.decrypt("", "")
    @JvmField val constString135 = StringDecryptor.decrypt("", "")
    @JvmField val constString136 = StringDecryptor.decrypt("", "")
    @JvmField val constString137 = StringDecryptor.decrypt("", "")
    @JvmField val constString138 = StringDecryptor.decrypt("", "")
    @JvmField val constString139 = StringDecryptor.decrypt("", "")
    @JvmField val constString140 = StringDecryptor.decrypt("", "")
    @JvmField val constString141 = StringDecryptor.decrypt("", "")
    @JvmField val constString142 = StringDecryptor.decrypt("", "")
    @JvmField val constString143 = StringDecryptor.decrypt("", "")
    @JvmField val constString144 = StringDecryptor.decrypt("", "")
    @JvmField val constString145 = StringDecryptor.decrypt("", "")
    @JvmField val constString146 = StringDecryptor.decrypt("", "")
    @JvmField val constString147 = StringDecryptor.decrypt("", "")
    @JvmField val constString148 = StringDecryptor.decrypt("", "")
    @JvmField val constString149 = StringDecryptor.decrypt("", "")
    @JvmField val constString150 = StringDecryptor.decrypt("", "")
    @JvmField val constString151 = StringDecryptor.decrypt("", "")
    @JvmField val constString152 = StringDecryptor.decrypt("", "")
    @JvmField val constString153 = StringDecryptor.decrypt("", "")
    @JvmField val constString154 = StringDecryptor.decrypt("", "")
    @JvmField val constString155 = StringDecryptor.decrypt("", "")
    @JvmField val constString156 = StringDecryptor.decrypt("", "")
    @JvmField val constString157 = StringDecryptor.decrypt("", "")
    @JvmField val constString158 = StringDecryptor.decrypt("", "")
    @JvmField val constString159 = StringDecryptor.decrypt("", "")
    @JvmField val constString160 = StringDecryptor.decrypt("", "")
    @JvmField val constString161 = StringDecryptor.decrypt("", "")
    @JvmField val constString162 = StringDecryptor.decrypt("", "")
    @JvmField val constString163 = StringDecryptor.decrypt("", "")
    @JvmField val constString164 = StringDecryptor.decrypt("", "")
    @JvmField val constString165 = StringDecryptor.decrypt("", "")
    @JvmField val constString166 = StringDecryptor.decrypt("", "")
    @JvmField val constString167 = StringDecryptor.decrypt("", "")
    @JvmField val constString168 = StringDecryptor.decrypt("", "")
    @JvmField val constString169 = StringDecryptor.decrypt("", "")
    @JvmField val constString170 = StringDecryptor.decrypt("", "")
    @JvmField val constString171 = StringDecryptor.decrypt("", "")
    @JvmField val constString172 = StringDecryptor.decrypt("", "")
    @JvmField val constString173 = StringDecryptor.decrypt("", "")
    @JvmField val constString174 = StringDecryptor.decrypt("", "")
    @JvmField val constString175 = StringDecryptor.decrypt("", "")
    @JvmField val constString176 = StringDecryptor.decrypt("", "")
    @JvmField val constString177 = StringDecryptor.decrypt("", "")
    @JvmField val constString178 = StringDecryptor.decrypt("", "")
    @JvmField val constString179 = StringDecryptor.decrypt("", "")
    @JvmField val constString180 = StringDecryptor.decrypt("", "")
    @JvmField val constString181 = StringDecryptor.decrypt("", "")
    @JvmField val constString182 = StringDecryptor.decrypt("", "")
    @JvmField val constString183 = StringDecryptor.decrypt("", "")
    @JvmField val constString184 = StringDecryptor.decrypt("", "")
    @JvmField val constString185 = StringDecryptor.decrypt("", "")
    @JvmField val constString186 = StringDecryptor.decrypt("", "")
    @JvmField val constString187 = StringDecryptor.decrypt("", "")
    @JvmField val constString188 = StringDecryptor.decrypt("", "")
    @JvmField val constString189 = StringDecryptor.decrypt("", "")
    @JvmField val constString190 = StringDecryptor.decrypt("", "")
    @JvmField val constString191 = StringDecryptor.decrypt("", "")
    @JvmField val constString192 = StringDecryptor.decrypt("", "")
    @JvmField val constString193 = StringDecryptor.decrypt("", "")
    @JvmField val constString194 = StringDecryptor.decrypt("", "")
    @JvmField val constString195 = StringDecryptor.decrypt("", "")
    @JvmField val constString196 = StringDecryptor.decrypt("", "")
    @JvmField val constString197 = StringDecryptor.decrypt("", "")
    @JvmField val constString198 = StringDecryptor.decrypt("", "")
    @JvmField val constString199 = StringDecryptor.decrypt("", "")
    @JvmField val constString200 = StringDecryptor.decrypt("", "")
    @JvmField val constString201 = StringDecryptor.decrypt("", "")
    @JvmField val constString202 = StringDecryptor.decrypt("", "")
    @JvmField val constString203 = StringDecryptor.decrypt("", "")
    @JvmField val constString204 = StringDecryptor.decrypt("", "")
    @JvmField val constString205 = StringDecryptor.decrypt("", "")
    @JvmField val constString206 = StringDecryptor.decrypt("", "")
    @JvmField val constString207 = StringDecryptor.decrypt("", "")
    @JvmField val constString208 = StringDecryptor.decrypt("", "")
    @JvmField val constString209 = StringDecryptor.decrypt("", "")
    @JvmField val constString210 = StringDecryptor.decrypt("", "")
    @JvmField val constString211 = StringDecryptor.decrypt("", "")
    @JvmField val constString212 = StringDecryptor.decrypt("", "")
    @JvmField val constString213 = StringDecryptor.decrypt("", "")
    @JvmField val constString214 = StringDecryptor.decrypt("", "")
    @JvmField val constString215 = StringDecryptor.decrypt("", "")
    @JvmField val constString216 = StringDecryptor.decrypt("", "")
    @JvmField val constString217 = StringDecryptor.decrypt("", "")
    @JvmField val constString218 = StringDecryptor.decrypt("", "")
    @JvmField val constString219 = StringDecryptor.decrypt("", "")
    @JvmField val constString220 = StringDecryptor.decrypt("", "")
    @JvmField val constString221 = StringDecryptor.decrypt("", "")
    @JvmField val constString222 = StringDecryptor.decrypt("", "")
    @JvmField val constString223 = StringDecryptor.decrypt("", "")
    @JvmField val constString224 = StringDecryptor.decrypt("", "")
    @JvmField val constString225 = StringDecryptor.decrypt("", "")
    @JvmField val constString226 = StringDecryptor.decrypt("", "")
    @JvmField val constString227 = StringDecryptor.decrypt("", "")
    @JvmField val constString228 = StringDecryptor.decrypt("", "")
    @JvmField val constString229 = StringDecryptor.decrypt("", "")
    @JvmField val constString230 = StringDecryptor.decrypt("", "")
    @JvmField val constString231 = StringDecryptor.decrypt("", "")
    @JvmField val constString232 = StringDecryptor.decrypt("", "")
    @JvmField val constString233 = StringDecryptor.decrypt("", "")
    @JvmField val constString234 = StringDecryptor.decrypt("", "")
    @JvmField val constString235 = StringDecryptor.decrypt("", "")
    @JvmField val constString236 = StringDecryptor.decrypt("", "")
    @JvmField val constString237 = StringDecryptor.decrypt("", "")
    @JvmField val constString238 = StringDecryptor.decrypt("", "")
    @JvmField val constString239 = StringDecryptor.decrypt("", "")
    @JvmField val constString240 = StringDecryptor.decrypt("", "")
    @JvmField val constString241 = StringDecryptor.decrypt("", "")
    @JvmField val constString242 = StringDecryptor.decrypt("", "")
    @JvmField val constString243 = StringDecryptor.decrypt("", "")
    @JvmField val constString244 = StringDecryptor.decrypt("", "")
    @JvmField val constString245 = StringDecryptor.decrypt("", "")
    @JvmField val constString246 = StringDecryptor.decrypt("", "")
    @JvmField val constString247 = StringDecryptor.decrypt("", "")
    @JvmField val constString248 = StringDecryptor.decrypt("", "")
    @JvmField val constString249 = StringDecryptor.decrypt("", "")
    @JvmField val constString250 = StringDecryptor.decrypt("", "")
    @JvmField val constString251 = StringDecryptor.decrypt("", "")
    @JvmField val constString252 = StringDecryptor.decrypt("", "")
    @JvmField val constString253 = StringDecryptor.decrypt("", "")
    @JvmField val constString254 = StringDecryptor.decrypt("", "")
    @JvmField val constString255 = StringDecryptor.decrypt("", "")
    @JvmField val constString256 = StringDecryptor.decrypt("", "")
    @JvmField val constString257 = StringDecryptor.decrypt("", "")
    @JvmField val constString258 = StringDecryptor.decrypt("", "")
    @JvmField val constString259 = StringDecryptor.decrypt("", "")
    @JvmField val constString260 = StringDecryptor.decrypt("", "")
    @JvmField val constString261 = StringDecryptor.decrypt("", "")
    @JvmField val constString262 = StringDecryptor.decrypt("", "")
    @JvmField val constString263 = StringDecryptor.decrypt("", "")
    @JvmField val constString264 = StringDecryptor.decrypt("", "")
    @JvmField val constString265 = StringDecryptor.decrypt("", "")
    @JvmField val constString266 = StringDecryptor.decrypt("", "")
    @JvmField val constString267 = StringDecryptor.decrypt("", "")
    @JvmField val constString268 = StringDecryptor.decrypt("", "")
    @JvmField val constString269 = StringDecryptor.decrypt("", "")
    @JvmField val constString270 = StringDecryptor.decrypt("", "")
    @JvmField val constString271 = StringDecryptor.decrypt("", "")
    @JvmField val constString272 = StringDecryptor.decrypt("", "")
    @JvmField val constString273 = StringDecryptor.decrypt("", "")
    @JvmField val constString274 = StringDecryptor.decrypt("", "")
    @JvmField val constString275 = StringDecryptor.decrypt("", "")
    @JvmField val constString276 = StringDecryptor.decrypt("", "")
    @JvmField val constString277 = StringDecryptor.decrypt("", "")
    @JvmField val constString278 = StringDecryptor.decrypt("", "")
    @JvmField val constString279 = StringDecryptor.decrypt("", "")
    @JvmField val constString280 = StringDecryptor.decrypt("", "")
    @JvmField val constString281 = StringDecryptor.decrypt("", "")
    @JvmField val constString282 = StringDecryptor.decrypt("", "")
    @JvmField val constString283 = StringDecryptor.decrypt("", "")
    @JvmField val constString284 = StringDecryptor.decrypt("", "")
    @JvmField val constString285 = StringDecryptor.decrypt("", "")
    @JvmField val constString286 = StringDecryptor.decrypt("", "")
    @JvmField val constString287 = StringDecryptor.decrypt("", "")
    @JvmField val constString288 = StringDecryptor.decrypt("", "")
    @JvmField val constString289 = StringDecryptor.decrypt("", "")
    @JvmField val constString290 = StringDecryptor.decrypt("", "")
    @JvmField val constString291 = StringDecryptor.decrypt("", "")
    @JvmField val constString292 = StringDecryptor.decrypt("", "")
    @JvmField val constString293 = StringDecryptor.decrypt("", "")
    @JvmField val constString294 = StringDecryptor.decrypt("", "")
    @JvmField val constString295 = StringDecryptor.decrypt("", "")
    @JvmField val constString296 = StringDecryptor.decrypt("", "")
    @JvmField val constString297 = StringDecryptor.decrypt("", "")
    @JvmField val constString298 = StringDecryptor.decrypt("", "")
    @JvmField val constString299 = StringDecryptor.decrypt("", "")
    @JvmField val constString300 = StringDecryptor.decrypt("", "")
    @JvmField val constString301 = StringDecryptor.decrypt("", "")
    @JvmField val constString302 = StringDecryptor.decrypt("", "")
    @JvmField val constString303 = StringDecryptor.decrypt("", "")
    @JvmField val constString304 = StringDecryptor.decrypt("", "")
    @JvmField val constString305 = StringDecryptor.decrypt("", "")
    @JvmField val constString306 = StringDecryptor.decrypt("", "")
    @JvmField val constString307 = StringDecryptor.decrypt("", "")
    @JvmField val constString308 = StringDecryptor.decrypt("", "")
    @JvmField val constString309 = StringDecryptor.decrypt("", "")
    @JvmField val constString310 = StringDecryptor.decrypt("", "")
    @JvmField val constString311 = StringDecryptor.decrypt("", "")
    @JvmField val constString312 = StringDecryptor.decrypt("", "")
    @JvmField val constString313 = StringDecryptor.decrypt("", "")
    @JvmField val constString314 = StringDecryptor.decrypt("", "")
    @JvmField val constString315 = StringDecryptor.decrypt("", "")
    @JvmField val constString316 = StringDecryptor.decrypt("", "")
    @JvmField val constString317 = StringDecryptor.decrypt("", "")
    @JvmField val constString318 = StringDecryptor.decrypt("", "")
    @JvmField val constString319 = StringDecryptor.decrypt("", "")
    @JvmField val constString320 = StringDecryptor.decrypt("", "")
    @JvmField val constString321 = StringDecryptor.decrypt("", "")
    @JvmField val constString322 = StringDecryptor.decrypt("", "")
    @JvmField val constString323 = StringDecryptor.decrypt("", "")
    @JvmField val constString324 = StringDecryptor.decrypt("", "")
    @JvmField val constString325 = StringDecryptor.decrypt("", "")
    @JvmField val constString326 = StringDecryptor.decrypt("", "")
    @JvmField val constString327 = StringDecryptor.decrypt("", "")
    @JvmField val constString328 = StringDecryptor.decrypt("", "")
    @JvmField val constString329 = StringDecryptor.decrypt("", "")
    @JvmField val constString330 = StringDecryptor.decrypt("", "")
    @JvmField val constString331 = StringDecryptor.decrypt("", "")
    @JvmField val constString332 = StringDecryptor.decrypt("", "")
    @JvmField val constString333 = StringDecryptor.decrypt("", "")
    @JvmField val constString334 = StringDecryptor.decrypt("", "")
    @JvmField val constString335 = StringDecryptor.decrypt("", "")
    @JvmField val constString336 = StringDecryptor.decrypt("", "")
    @JvmField val constString337 = StringDecryptor.decrypt("", "")
    @JvmField val constString338 = StringDecryptor.decrypt("", "")
    @JvmField val constString339 = StringDecryptor.decrypt("", "")
    @JvmField val constString340 = StringDecryptor.decrypt("", "")
    @JvmField val constString341 = StringDecryptor.decrypt("", "")
    @JvmField val constString342 = StringDecryptor.decrypt("", "")
    @JvmField val constString343 = StringDecryptor.decrypt("", "")
    @JvmField val constString344 = StringDecryptor.decrypt("", "")
    @JvmField val constString345 = StringDecryptor.decrypt("", "")
    @JvmField val constString346 = StringDecryptor.decrypt("", "")
    @JvmField val constString347 = StringDecryptor.decrypt("", "")
    @JvmField val constString348 = StringDecryptor.decrypt("", "")
    @JvmField val constString349 = StringDecryptor.decrypt("", "")
    @JvmField val constString350 = StringDecryptor.decrypt("", "")
    /**
     * The fallback label trackTabClick writes when its label argument is null.
     */
    @JvmField val defaultTabLabel = StringDecryptor.decrypt("", "")
    @JvmField val constString352 = StringDecryptor.decrypt("", "")
    @JvmField val constString353 = StringDecryptor.decrypt("", "")
    @JvmField val constString354 = StringDecryptor.decrypt("", "")
    @JvmField val constString355 = StringDecryptor.decrypt("", "")
    @JvmField val constString356 = StringDecryptor.decrypt("", "")
    @JvmField val constString357 = StringDecryptor.decrypt("", "")
    @JvmField val constString358 = StringDecryptor.decrypt("", "")
    @JvmField val constString359 = StringDecryptor.decrypt("", "")
    @JvmField val constString360 = StringDecryptor.decrypt("", "")
    @JvmField val constString361 = StringDecryptor.decrypt("", "")
    @JvmField val constString362 = StringDecryptor.decrypt("", "")
    @JvmField val constString363 = StringDecryptor.decrypt("", "")
    @JvmField val constString364 = StringDecryptor.decrypt("", "")
    @JvmField val constString365 = StringDecryptor.decrypt("", "")
    @JvmField val constString366 = StringDecryptor.decrypt("", "")
    @JvmField val constString367 = StringDecryptor.decrypt("", "")
    @JvmField val constString368 = StringDecryptor.decrypt("", "")
    @JvmField val constString369 = StringDecryptor.decrypt("", "")
    @JvmField val constString370 = StringDecryptor.decrypt("", "")

    /**
     * Sends EventNames.videoExport. Null id, name and category become empty strings, so those keys
     * are always present; waterMask and duration are always written, under keys taken from
     * StringDecryptor rather than PropertyKeys.
     */
    fun trackVideoExport(
        id: String?,
        type: Int,
        name: String?,
        lockType: Int,
        category: String?,
        index: Int,
        source: Int,
        waterMask: Boolean,
        duration: Long,
        extra: String? = null,
    ) {
        // Any JSONException from a put is printed and the whole event is dropped; nothing is
        // retried. The typed methods below share this pattern.
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id ?: "")
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, name ?: "")
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.categoryKey, category ?: "")
            eventData.put(PropertyKeys.indexKey, index)
            eventData.put(StringDecryptor.decrypt("", ""), waterMask)
            eventData.put(StringDecryptor.decrypt("", ""), duration)
            // Example: source = 3 adds sourceKey 3, while source = -1 leaves the key out entirely.
            if (source >= 0) {
                eventData.put(PropertyKeys.sourceKey, source)
            }
            // TextUtils.isEmpty treats null and "" alike, so this branch runs only when extra has
            // at least one character.
            if (!TextUtils.isEmpty(extra)) {
                eventData.put(PropertyKeys.titleKey, duration)
            }
            // trackEvent appends the app name to this same eventData before the SDK call, so the
            // SDK receives these keys plus one more.
            trackEvent(EventNames.videoExport, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.launchSource. The argument named type goes under paramKey and the one named
     * id under typeKey; a null name is sent as an empty string.
     */
    fun trackLaunchSource(name: String?, type: Int, id: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.sourceNameKey, name ?: "")
            eventData.put(PropertyKeys.paramKey, type)
            eventData.put(PropertyKeys.typeKey, id)
            trackEvent(EventNames.launchSource, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.editStep with five fixed values. extra defaults to -1, which leaves
     * extraIntKey4 out; any value of zero or more is written.
     */
    fun trackEditStep(type: Int, name: String?, count: Int, lockType: Int, length: Int, extra: Int = -1) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, name ?: "")
            eventData.put(PropertyKeys.countKey, count)
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.lengthKey, length)
            if (extra >= 0) {
                eventData.put(PropertyKeys.extraIntKey4, extra)
            }
            trackEvent(EventNames.editStep, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.bannerClick, with null strings replaced by empty ones. The address goes
     * under bannerAddressKey, while trackBannerShow uses bannerUrlKey for its URL.
     */
    fun trackBannerClick(pageTitle: String?, bannerName: String?, bannerType: Int, bannerIndex: Int, bannerAddress: String?, bannerSource: Int, bannerId: String?, secondTitle: String? = null, multipleLinks: Boolean? = false) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.bannerNameKey, bannerName ?: "")
            eventData.put(PropertyKeys.bannerTypeKey, bannerType)
            eventData.put(PropertyKeys.bannerIndexKey, bannerIndex)
            eventData.put(PropertyKeys.bannerAddressKey, bannerAddress ?: "")
            eventData.put(PropertyKeys.bannerSourceKey, bannerSource)
            eventData.put(PropertyKeys.bannerIdKey, bannerId ?: "")
            // secondTitle is optional and written only when non-empty, so both null and "" leave
            // secondTitleKey out.
            if (!TextUtils.isEmpty(secondTitle)) {
                eventData.put(PropertyKeys.secondTitleKey, secondTitle)
            }
            eventData.put(PropertyKeys.titleKey, pageTitle ?: "")
            // multipleLinks is a nullable Boolean: Android's JSONObject removes a key that is put
            // with null, so null leaves multipleLinksKey out while the default false writes false.
            eventData.put(PropertyKeys.multipleLinksKey, multipleLinks)
            trackEvent(EventNames.bannerClick, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.pageEnter. name falls back to an empty string, while status and category
     * are written only when non-empty, under extraStrKey and nameKey.
     */
    fun trackPageEnter(page: String?, position: Int, name: String?, status: String? = null, category: String? = null) {
        try {
            val eventData = JSONObject()
            // page has no fallback, so a null page leaves templateKey out of the event.
            eventData.put(PropertyKeys.templateKey, page)
            eventData.put(PropertyKeys.positionKey, position)
            eventData.put(PropertyKeys.valueKey, name ?: "")
            if (!TextUtils.isEmpty(status)) {
                eventData.put(PropertyKeys.extraStrKey, status)
            }
            if (!TextUtils.isEmpty(category)) {
                eventData.put(PropertyKeys.nameKey, category)
            }
            trackEvent(EventNames.pageEnter, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateUse. The three Int options default to -1 and are written only when
     * zero or more: isExportOpen = 0, sources = -1 and isExportSuccess = 1 add tryTypeKey 0 and
     * extraIntKey2 1, but no extraIntKey3.
     */
    fun trackTemplateUse(templateId: String?, type: Int, name: String?, lockType: Int, category: String?, index: Int, source: Int, waterMask: Boolean, isExportOpen: Int = -1, sources: Int = -1, isShowAgreement: String? = null, isExportSuccess: Int = -1) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, name ?: "")
            // The template ID goes under mediaKey here, not idKey as in most other template
            // events.
            eventData.put(PropertyKeys.mediaKey, templateId ?: "")
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.categoryKey, category ?: "")
            eventData.put(PropertyKeys.indexKey, index)
            if (source >= 0) {
                eventData.put(PropertyKeys.sourceKey, source)
            }
            eventData.put(PropertyKeys.extraFlagKey, waterMask)
            // Always written: a null isShowAgreement is sent as an empty string rather than left
            // out.
            eventData.put(PropertyKeys.extraTextKey, isShowAgreement ?: "")
            if (isExportOpen >= 0) {
                eventData.put(PropertyKeys.tryTypeKey, isExportOpen)
            }
            if (isExportSuccess >= 0) {
                eventData.put(PropertyKeys.extraIntKey2, isExportSuccess)
            }
            if (sources >= 0) {
                eventData.put(PropertyKeys.extraIntKey3, sources)
            }
            trackEvent(EventNames.templateUse, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.export. exportQuality is always written (default 0); templateLockType is
     * written only when non-null, and tryType only when zero or more.
     */
    fun trackExport(title: String?, templateId: String?, templateType: Int, templateName: String?, isFirstExport: Boolean, isWaterMask: Boolean, templateLockType: Int?, exportQuality: Int = 0, tryType: Int = -1) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, templateId ?: "")
            eventData.put(PropertyKeys.titleKey, title ?: "")
            eventData.put(PropertyKeys.typeKey, templateType)
            eventData.put(PropertyKeys.nameKey, templateName ?: "")
            eventData.put(PropertyKeys.firstExportKey, isFirstExport)
            eventData.put(PropertyKeys.waterMaskKey, isWaterMask)
            eventData.put(PropertyKeys.exportQualityKey, exportQuality)
            if (templateLockType != null) {
                eventData.put(PropertyKeys.lockTypeKey, templateLockType)
            }
            if (tryType >= 0) {
                eventData.put(PropertyKeys.tryTypeKey, tryType)
            }
            trackEvent(EventNames.export, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.tryTemplate. pageTitle is a non-null String and is written as given;
     * tryType is written only when zero or more.
     */
    fun trackTryTemplate(templateId: String?, templateType: Int, templateName: String?, categoryName: String?, templateSource: Int? = -1, pageTitle: String, templateLockType: Int, tryType: Int = -1) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, templateId ?: "")
            eventData.put(PropertyKeys.typeKey, templateType)
            eventData.put(PropertyKeys.nameKey, templateName ?: "")
            eventData.put(PropertyKeys.categoryKey, categoryName ?: "")
            // templateSource is put without a check: the default -1 is written as -1, while an
            // explicit null drops sourceKey.
            eventData.put(PropertyKeys.sourceKey, templateSource)
            eventData.put(PropertyKeys.lockTypeKey, templateLockType)
            eventData.put(PropertyKeys.titleKey, pageTitle)
            if (tryType >= 0) {
                eventData.put(PropertyKeys.tryTypeKey, tryType)
            }
            trackEvent(EventNames.tryTemplate, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.effectUse. sources and isTemplate are each written only when zero or more,
     * and isTemplate goes under tryTypeKey.
     */
    fun trackEffectUse(id: String?, type: Int, name: String?, sources: Int, lockType: Int, isTemplate: Int = -1) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id ?: "")
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, name ?: "")
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            if (sources >= 0) {
                eventData.put(PropertyKeys.sourceKey, sources)
            }
            if (isTemplate >= 0) {
                eventData.put(PropertyKeys.tryTypeKey, isTemplate)
            }
            trackEvent(EventNames.effectUse, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event whose name and keys come from StringDecryptor. code is always written.
     */
    fun trackCounterEvent(code: Int, detail: String?) {
        try {
            val json = JSONObject()
            json.put(StringDecryptor.decrypt("", ""), code)
            // A null check only, so an empty detail string is still sent, unlike the isEmpty
            // checks in the other methods.
            if (detail != null) {
                json.put(StringDecryptor.decrypt("", ""), detail)
            }
            trackEvent(StringDecryptor.decrypt("", ""), json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes two profile values once, guarded by a PreferenceStore flag that reads false when
     * unset.
     */
    fun setUserProfileOnce(phoneNumber: String, innerVersion: Int) {
        if (PreferenceStore.getBoolean(StringDecryptor.decrypt("", ""), false)) {
            return
        }
        // The flag is set before the SDK calls. If either call throws, the empty catch swallows
        // it, and every later call still returns early at the check above.
        PreferenceStore.putBoolean(StringDecryptor.decrypt("", ""), true)
        try {
            // profileSetOnce asks the SDK to keep any value already set for the property rather
            // than overwrite it.
            SensorsDataAPI.sharedInstance().profileSetOnce(StringDecryptor.decrypt("", ""), phoneNumber)
            SensorsDataAPI.sharedInstance().profileSetOnce(StringDecryptor.decrypt("", ""), innerVersion)
        } catch (exception: Exception) {
        }
    }

    /**
     * Sends EventNames.settingChange with the type, old value and new value under keys from
     * StringDecryptor; trackModeChange and trackOptionChange build the same three-value shape for
     * their own events.
     */
    fun trackSettingChange(settingType: Int, oldValue: String, newValue: String) {
        try {
            val eventData = JSONObject()
            eventData.put(StringDecryptor.decrypt("", ""), settingType)
            eventData.put(StringDecryptor.decrypt("", ""), oldValue)
            eventData.put(StringDecryptor.decrypt("", ""), newValue)
            trackEvent(EventNames.settingChange, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.exposure with the login type and result.
     */
    fun trackExposure(loginType: Int, loginResult: Int, error: String? = null) {
        // Read with a default of true, so an unset flag reports a new user. It is read outside the
        // try, so it is evaluated even when building the event fails.
        val isNewUser: Boolean = PreferenceStore.getBoolean(StringDecryptor.decrypt("", ""), true)
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.loginTypeKey, loginType)
            eventData.put(PropertyKeys.loginResultKey, loginResult)
            eventData.put(PropertyKeys.isNewUserKey, isNewUser)
            // The error is attached only for loginResult 14 with a non-empty message: (14, "") and
            // (3, "timeout") both send no errorKey.
            if (loginResult == 14 && !TextUtils.isEmpty(error)) {
                eventData.put(PropertyKeys.errorKey, error)
            }
            trackEvent(EventNames.exposure, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.previewClose with isPlay as its only caller value, under a key from
     * StringDecryptor.
     */
    fun trackPreviewClose(isPlay: Boolean) {
        try {
            trackEvent(EventNames.previewClose, JSONObject().apply {
                put(StringDecryptor.decrypt("", ""), isPlay)
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.editCancel. extra is always written under extraIntKey5, with no sentinel
     * check.
     */
    fun trackEditCancel(id: String?, type: Int, name: String?, extra: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id ?: "")
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, name ?: "")
            eventData.put(PropertyKeys.extraIntKey5, extra)
            trackEvent(EventNames.editCancel, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event named by StringDecryptor. name falls back to an empty string.
     */
    fun trackContentSelect(primary: String?, secondary: String?, tertiary: String?, name: String?) {
        try {
            val eventData = JSONObject()
            // The three content levels are put as given, so any that is null is left out of the
            // event.
            eventData.put(PropertyKeys.contentPrimaryKey, primary)
            eventData.put(PropertyKeys.contentSecondaryKey, secondary)
            eventData.put(PropertyKeys.contentTertiaryKey, tertiary)
            eventData.put(PropertyKeys.nameKey, name ?: "")
            trackEvent(StringDecryptor.decrypt("", ""), eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateShow. pageTitle is written only when non-empty.
     */
    fun trackTemplateShow(templateId: String?, templateName: String?, category: String?, type: Int, index: Int, lockType: Int, source: Int, pageTitle: String? = null) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, templateId ?: "")
            eventData.put(PropertyKeys.nameKey, templateName ?: "")
            // category has no fallback, so null drops categoryKey.
            eventData.put(PropertyKeys.categoryKey, category)
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.indexKey, index)
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            // source is always written, even when negative, while trackTemplateRecommend skips
            // negative values.
            eventData.put(PropertyKeys.sourceKey, source)
            if (!TextUtils.isEmpty(pageTitle)) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            trackEvent(EventNames.templateShow, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.bannerShow.
     */
    fun trackBannerShow(pageTitle: String?, bannerName: String?, bannerIndex: Int, bannerType: Int, bannerUrl: String?, bannerSource: Int, bannerId: String?, secondTitle: String? = null, multipleLinks: Boolean? = false) {
        // Null strings are replaced before the try, so the title, name, URL and ID keys are always
        // present.
        val title = pageTitle ?: ""
        val name = bannerName ?: ""
        val url = bannerUrl ?: ""
        val id = bannerId ?: ""
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.titleKey, title)
            eventData.put(PropertyKeys.bannerNameKey, name)
            eventData.put(PropertyKeys.bannerIndexKey, bannerIndex)
            eventData.put(PropertyKeys.bannerTypeKey, bannerType)
            eventData.put(PropertyKeys.bannerUrlKey, url)
            eventData.put(PropertyKeys.bannerSourceKey, bannerSource)
            if (!TextUtils.isEmpty(secondTitle)) {
                eventData.put(PropertyKeys.secondTitleKey, secondTitle)
            }
            eventData.put(PropertyKeys.bannerIdKey, id)
            eventData.put(PropertyKeys.multipleLinksKey, multipleLinks)
            trackEvent(EventNames.bannerShow, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event named by StringDecryptor. pageTitle is optional and written only when
     * non-empty; value and mediaId are required non-null strings. The other null strings fall back
     * to empty ones.
     */
    fun trackMediaEvent(pageTitle: String?, value: String, mediaId: String, templateId: String?, type: Int, name: String?, category: String?, mediaIndex: Int, waterMask: Int = -1, mediaFlag: Boolean = false) {
        val id = templateId ?: ""
        val templateName = name ?: ""
        val categoryName = category ?: ""
        try {
            val eventData = JSONObject()
            if (!TextUtils.isEmpty(pageTitle)) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            eventData.put(PropertyKeys.valueKey, value)
            eventData.put(PropertyKeys.mediaKey, mediaId)
            eventData.put(PropertyKeys.idKey, id)
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, templateName)
            eventData.put(PropertyKeys.categoryKey, categoryName)
            eventData.put(PropertyKeys.mediaIndexKey, mediaIndex)
            eventData.put(PropertyKeys.mediaFlagKey, mediaFlag)
            // True when AccountSession.getUserId() returns a non-empty value at the moment of
            // sending.
            eventData.put(PropertyKeys.hasUserKey, !TextUtils.isEmpty(AccountSession.getUserId()))
            // Unlike the zero-or-more checks elsewhere, only -1 is skipped here: waterMask = -2
            // would be written.
            if (waterMask != -1) {
                eventData.put(PropertyKeys.waterMaskKey, waterMask)
            }
            trackEvent(StringDecryptor.decrypt("", ""), eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateSelect. Null id and name become empty strings.
     */
    fun trackTemplateSelect(templateId: String?, templateType: Int, templateName: String?, templateSource: Int?) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, templateId ?: "")
            eventData.put(PropertyKeys.nameKey, templateName ?: "")
            eventData.put(PropertyKeys.typeKey, templateType)
            // A null templateSource drops sourceKey.
            eventData.put(PropertyKeys.sourceKey, templateSource)
            trackEvent(EventNames.templateSelect, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateMake with the edit counts, the result and the time taken. id, name
     * and category fall back to empty strings.
     */
    fun trackTemplateMake(
        makeResult: Boolean,
        makeTime: Long,
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0,
    ) {
        val id = templateId ?: ""
        val name = templateName ?: ""
        val category = categoryName ?: ""
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            // The nullable type and counts are put directly, so each null one is absent from the
            // event rather than sent as zero.
            eventData.put(PropertyKeys.typeKey, templateType)
            eventData.put(PropertyKeys.nameKey, name)
            eventData.put(PropertyKeys.picNumsKey, picNums)
            eventData.put(PropertyKeys.textNumsKey, textNums)
            eventData.put(PropertyKeys.videoNumsKey, videoNums)
            eventData.put(PropertyKeys.alignEditCountKey, alignEditCount)
            eventData.put(PropertyKeys.colorEditCountKey, colorEditCount)
            eventData.put(PropertyKeys.fontEditCountKey, fontEditCount)
            eventData.put(PropertyKeys.makeResultKey, makeResult)
            eventData.put(PropertyKeys.makeTimeKey, makeTime)
            eventData.put(PropertyKeys.lockTypeKey, templateLockType)
            eventData.put(PropertyKeys.indexKey, templateIndex)
            eventData.put(PropertyKeys.categoryKey, category)
            eventData.put(PropertyKeys.sourceKey, templateSource)
            eventData.put(PropertyKeys.isUserPreviewKey, isUserPreview)
            eventData.put(PropertyKeys.previewTimeKey, previewTime)
            eventData.put(PropertyKeys.changePagerTimeKey, changePagerTime)
            trackEvent(EventNames.templateMake, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.vipPay. Only amount, source (default 1) and app_vip_activity (default 0)
     * are always written.
     */
    fun trackVipPay(
        amount: Int,
        source: Int = 1,
        templateId: String? = null,
        templateName: String? = null,
        templateType: Int? = -1,
        payment: Int = -1,
        app_vip_activity: Int = 0,
        app_goods_name: String? = null,
        app_goods_id: String? = null,
    ) {
        val id = templateId ?: ""
        val name = templateName ?: ""
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.amountKey, amount)
            eventData.put(PropertyKeys.paySourceKey, source)
            // id and name are written only when non-empty, so the default null template values
            // leave both keys out.
            if (!TextUtils.isEmpty(id)) {
                eventData.put(PropertyKeys.idKey, id)
            }
            if (!TextUtils.isEmpty(name)) {
                eventData.put(PropertyKeys.nameKey, name)
            }
            // Example: templateType = -1, the default, and null both leave typeKey out; 0 is
            // written.
            if (templateType != null && templateType >= 0) {
                eventData.put(PropertyKeys.typeKey, templateType)
            }
            // Only exactly 0 or 1 is written; the default -1 and any other number are left out.
            if (payment == 0 || payment == 1) {
                eventData.put(PropertyKeys.paymentKey, payment)
            }
            eventData.put(PropertyKeys.vipActivityKey, app_vip_activity)
            // A null check only: an empty goods name or ID is still sent.
            if (app_goods_name != null) {
                eventData.put(PropertyKeys.goodsNameKey, app_goods_name)
            }
            if (app_goods_id != null) {
                eventData.put(PropertyKeys.goodsIdKey, app_goods_id)
            }
            trackEvent(EventNames.vipPay, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.labelShow. pageTitle is written only when non-empty.
     */
    fun trackLabelShow(label: String?, pageTitle: String? = null) {
        try {
            val eventData = JSONObject()
            // label is put without a check: null drops labelKey, but an empty string is sent.
            // trackLabelClick skips empty labels instead.
            eventData.put(PropertyKeys.labelKey, label)
            if (!TextUtils.isEmpty(pageTitle)) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            trackEvent(EventNames.labelShow, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.deviceInfo with DeviceUtils' device info for AppContext.instance and
     * AppSettings' current mode.
     */
    fun trackDeviceInfo() {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.deviceInfoKey, DeviceUtils.getDeviceInfo(AppContext.instance))
            eventData.put(PropertyKeys.appModeKey, AppSettings.currentMode())
            trackEvent(EventNames.deviceInfo, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.playback. The name and templateId are optional and written only when
     * non-empty.
     */
    fun trackPlayback(playMode: Int, playCount: Int, playFlag: Boolean, playDuration: Int, templateName: String? = null, templateId: String? = null) {
        val name = templateName ?: ""
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.playModeKey, playMode)
            eventData.put(PropertyKeys.playCountKey, playCount)
            eventData.put(PropertyKeys.playFlagKey, playFlag)
            eventData.put(PropertyKeys.playDurationKey, playDuration)
            if (!TextUtils.isEmpty(name)) {
                eventData.put(PropertyKeys.nameKey, name)
            }
            if (!TextUtils.isEmpty(templateId)) {
                eventData.put(PropertyKeys.idKey, templateId)
            }
            trackEvent(EventNames.playback, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.pushReceived. Null title and label become empty strings, and a null
     * pushSource drops pushSourceKey.
     */
    fun trackPushReceived(title: String?, label: String?, pushSource: Int?) {
        val pushTitle = title ?: ""
        val pushLabel = label ?: ""
        // 1 when NotificationHelper reports notifications enabled, 2 otherwise; computed before
        // the try, on every call.
        val notificationState = if (NotificationHelper.areNotificationsEnabled2(AppContext.instance)) 1 else 2
        try {
            val eventData = JSONObject()
            // The device ID is looked up on each call, not cached.
            eventData.put(PropertyKeys.deviceIdKey, DeviceIdentity.getDeviceId(AppContext.instance))
            eventData.put(PropertyKeys.pushTitleKey, pushTitle)
            eventData.put(PropertyKeys.pushLabelKey, pushLabel)
            eventData.put(PropertyKeys.pushSourceKey, pushSource)
            eventData.put(PropertyKeys.notificationStateKey, notificationState)
            trackEvent(EventNames.pushReceived, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateRecommend. Null strings become empty ones.
     */
    fun trackTemplateRecommend(templateId: String?, templateName: String?, category: String?, type: Int, index: Int, lockType: Int, source: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, templateId ?: "")
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, templateName ?: "")
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.categoryKey, category ?: "")
            eventData.put(PropertyKeys.indexKey, index)
            // Unlike trackTemplateShow, a negative source is left out here.
            if (source >= 0) {
                eventData.put(PropertyKeys.sourceKey, source)
            }
            trackEvent(EventNames.templateRecommend, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.entryClick with three required values.
     */
    fun trackEntryClick(entryName: String, entryPage: String, entryIndex: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.entryNameKey, entryName)
            eventData.put(PropertyKeys.entryPageKey, entryPage)
            eventData.put(PropertyKeys.entryIndexKey, entryIndex)
            trackEvent(EventNames.entryClick, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackEntryShow(entryName: String, entryPage: String, entryIndex: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.entryNameKey, entryName)
            eventData.put(PropertyKeys.entryPageKey, entryPage)
            eventData.put(PropertyKeys.entryIndexKey, entryIndex)
            // Differs from trackEntryClick only in the event name, which comes from
            // StringDecryptor.
            trackEvent(StringDecryptor.decrypt("", ""), eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Registers two super properties under keys from StringDecryptor.
     */
    fun registerUserProperties(value: Int, text: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecryptor.decrypt("", ""), value)
            properties.put(StringDecryptor.decrypt("", ""), text)
            // The SDK attaches super properties to events tracked after this call, so earlier
            // events do not get these values.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateUnlock with the result first.
     */
    fun trackTemplateUnlock(success: Boolean, templateId: String?, type: Int, name: String?, lockType: Int, category: String?, index: Int, firstExtra: Int = -1, secondExtra: Int = -1) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.resultKey, success)
            eventData.put(PropertyKeys.idKey, templateId ?: "")
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, name ?: "")
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.categoryKey, category ?: "")
            eventData.put(PropertyKeys.indexKey, index)
            // Both extras default to -1 and are always written, -1 included.
            eventData.put(PropertyKeys.extraIntKey6, firstExtra)
            eventData.put(PropertyKeys.extraIntKey7, secondExtra)
            trackEvent(EventNames.templateUnlock, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.categoryShow. A null category is sent as an empty string.
     */
    fun trackCategoryShow(type: Int, category: String?, categoryIndex: Int, categoryCount: Int = 0, pageTitle: String? = null) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.categoryKey, category ?: "")
            eventData.put(PropertyKeys.categoryIndexKey, categoryIndex)
            // Written only when above zero, so the default 0 leaves categoryCountKey out.
            if (categoryCount > 0) {
                eventData.put(PropertyKeys.categoryCountKey, categoryCount)
            }
            // A null check only, so an empty page title is still sent.
            if (pageTitle != null) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            trackEvent(EventNames.categoryShow, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.pageShow. A call with (String, Int) resolves here rather than to the vararg
     * trackPageShow below, because Kotlin prefers a candidate without varargs.
     */
    fun trackPageShow(page: String?, position: Int, status: String? = null, name: String? = null) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.templateKey, page)
            eventData.put(PropertyKeys.positionKey, position)
            if (!TextUtils.isEmpty(status)) {
                eventData.put(PropertyKeys.extraStrKey, status)
            }
            if (!TextUtils.isEmpty(name)) {
                eventData.put(PropertyKeys.nameKey, name)
            }
            trackEvent(EventNames.pageShow, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as trackCounterEvent: code is always written, and every key and the event name
     * come from StringDecryptor.
     */
    fun trackStatusEvent(code: Int, detail: String?) {
        try {
            val json = JSONObject()
            json.put(StringDecryptor.decrypt("", ""), code)
            // Like trackCounterEvent, only null is skipped; an empty detail string is sent.
            if (detail != null) {
                json.put(StringDecryptor.decrypt("", ""), detail)
            }
            trackEvent(StringDecryptor.decrypt("", ""), json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.categoryClick. As in trackCategoryShow, pageTitle is skipped only when
     * null.
     */
    fun trackCategoryClick(type: Int, category: String?, categoryIndex: Int, pageTitle: String? = null) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.categoryKey, category ?: "")
            eventData.put(PropertyKeys.categoryIndexKey, categoryIndex)
            if (pageTitle != null) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            trackEvent(EventNames.categoryClick, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.labelClick. Both values are optional, so a call with neither still sends
     * the event, carrying only the app name that trackEvent adds.
     */
    fun trackLabelClick(label: String?, pageTitle: String? = null) {
        try {
            val eventData = JSONObject()
            if (!TextUtils.isEmpty(label)) {
                eventData.put(PropertyKeys.labelKey, label)
            }
            if (!TextUtils.isEmpty(pageTitle)) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            trackEvent(EventNames.labelClick, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.resource with five required values under keys from StringDecryptor.
     */
    fun trackResourceEvent(action: Int, resourceId: String, resourceName: String, position: Int, state: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(StringDecryptor.decrypt("", ""), action)
            eventData.put(StringDecryptor.decrypt("", ""), resourceId)
            eventData.put(StringDecryptor.decrypt("", ""), resourceName)
            eventData.put(StringDecryptor.decrypt("", ""), position)
            eventData.put(StringDecryptor.decrypt("", ""), state)
            trackEvent(EventNames.resource, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateClick. pageTitle is written only when non-empty.
     */
    fun trackTemplateClick(templateId: String?, templateName: String?, category: String?, type: Int, index: Int, lockType: Int, source: Int, pageTitle: String? = null) {
        val id = templateId ?: ""
        // A null templateName is replaced by a fixed fallback from StringDecryptor rather than an
        // empty string.
        val name = templateName ?: StringDecryptor.decrypt("", "")
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            eventData.put(PropertyKeys.nameKey, name)
            eventData.put(PropertyKeys.categoryKey, category)
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.indexKey, index)
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.sourceKey, source)
            if (!TextUtils.isEmpty(pageTitle)) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            trackEvent(EventNames.templateClick, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the install-time profile through profileSetOnce. The JSONException is declared, so
     * Java callers must handle it.
     */
    @Throws(JSONException::class)
    fun setInstallProfile(deviceId: String?, installId: String?) {
        // The guard flag reads true when unset, so the first call on a fresh install goes ahead.
        if (!PreferenceStore.getBoolean(StringDecryptor.decrypt("", ""), true)) {
            return
        }
        val profile = JSONObject()
        profile.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        profile.put(StringDecryptor.decrypt("", ""), deviceId)
        profile.put(StringDecryptor.decrypt("", ""), deviceId)
        profile.put(StringDecryptor.decrypt("", ""), installId)
        profile.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        // A single profileSetOnce call with a JSONObject sends all these profile values together.
        SensorsDataAPI.sharedInstance().profileSetOnce(profile)
        // Cleared only after the SDK call, so a JSONException above leaves the flag true and the
        // next call tries again; initProperties catches that exception and logs it.
        PreferenceStore.putBoolean(StringDecryptor.decrypt("", ""), false)
        // Reached only when the profile step has completed.
        AdLog.debug(logTag, StringDecryptor.decrypt("", ""))
    }

    /**
     * Sends an event named by StringDecryptor with three required strings; trackMediaEvent is the
     * longer form with template details.
     */
    fun trackMediaAction(pageTitle: String, value: String, mediaId: String) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.titleKey, pageTitle)
            eventData.put(PropertyKeys.valueKey, value)
            eventData.put(PropertyKeys.mediaKey, mediaId)
            trackEvent(StringDecryptor.decrypt("", ""), eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Registers one super property under a key from StringDecryptor; the SDK includes it in events
     * tracked afterwards.
     */
    fun registerSuperProperty(value: String) {
        try {
            val properties = JSONObject()
            properties.put(StringDecryptor.decrypt("", ""), value)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.countStat with both counts always written.
     */
    fun trackCountStat(firstCount: Int, secondCount: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.firstCountKey, firstCount)
            eventData.put(PropertyKeys.secondCountKey, secondCount)
            trackEvent(EventNames.countStat, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateJump. Every null string becomes an empty one, so all twelve keys
     * are always present.
     */
    fun trackTemplateJump(templateId: String?, type: Int, name: String?, targetFlag: Boolean, targetName: String?, targetParam: Int, sourceFlag: Boolean, sourceName: String?, sourceParam: Int, lockType: Int, category: String?, index: Int) {
        try {
            val id = templateId ?: ""
            val templateName = name ?: ""
            val categoryName = category ?: ""
            val target = targetName ?: ""
            val source = sourceName ?: ""
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, templateName)
            eventData.put(PropertyKeys.targetFlagKey, targetFlag)
            eventData.put(PropertyKeys.targetNameKey, target)
            eventData.put(PropertyKeys.targetParamKey, targetParam)
            eventData.put(PropertyKeys.sourceFlagKey, sourceFlag)
            eventData.put(PropertyKeys.sourceNameKey, source)
            // sourceParam goes under paramKey, the key trackLaunchSource uses for its type
            // argument.
            eventData.put(PropertyKeys.paramKey, sourceParam)
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.categoryKey, categoryName)
            eventData.put(PropertyKeys.indexKey, index)
            trackEvent(EventNames.templateJump, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same payload as trackPushReceived, including a fresh notification state and device ID, sent
     * as EventNames.pushClicked.
     */
    fun trackPushClicked(title: String?, label: String?, pushSource: Int?) {
        val pushTitle = title ?: ""
        val pushLabel = label ?: ""
        val notificationState = if (NotificationHelper.areNotificationsEnabled2(AppContext.instance)) 1 else 2
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.deviceIdKey, DeviceIdentity.getDeviceId(AppContext.instance))
            eventData.put(PropertyKeys.pushTitleKey, pushTitle)
            eventData.put(PropertyKeys.pushLabelKey, pushLabel)
            eventData.put(PropertyKeys.pushSourceKey, pushSource)
            eventData.put(PropertyKeys.notificationStateKey, notificationState)
            trackEvent(EventNames.pushClicked, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.targetSource. A null target name is sent as an empty string.
     */
    fun trackTargetSource(targetName: String?, targetParam: Int, type: Int) {
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.targetNameKey, targetName ?: "")
            eventData.put(PropertyKeys.targetParamKey, targetParam)
            eventData.put(PropertyKeys.typeKey, type)
            trackEvent(EventNames.targetSource, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the trackTemplateShow keys plus isTemplateSlideKey, always leaving the page title
     * out.
     */
    fun trackTemplateSlideShow(templateId: String?, templateName: String?, category: String?, type: Int, index: Int, lockType: Int, source: Int, isTemplateSlide: Boolean = false) {
        val id = templateId ?: ""
        val name = templateName ?: StringDecryptor.decrypt("", "")
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            eventData.put(PropertyKeys.nameKey, name)
            eventData.put(PropertyKeys.categoryKey, category)
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.indexKey, index)
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.sourceKey, source)
            eventData.put(PropertyKeys.isTemplateSlideKey, isTemplateSlide)
            // Sent under EventNames.templateShow, the same event name trackTemplateShow uses.
            trackEvent(EventNames.templateShow, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templatePreview. Null id, name and category become empty strings.
     */
    fun trackTemplatePreview(templateId: String?, templateName: String?, templateLockType: Int?, categoryName: String?, templateIndex: Int?, templateSource: Int? = -1, isMute: Boolean) {
        try {
            val id = templateId ?: ""
            val name = templateName ?: ""
            val category = categoryName ?: ""
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            eventData.put(PropertyKeys.nameKey, name)
            // templateLockType and templateIndex are dropped from the event when null; a null
            // templateSource is dropped too, but the default -1 is written.
            eventData.put(PropertyKeys.lockTypeKey, templateLockType)
            eventData.put(PropertyKeys.categoryKey, category)
            eventData.put(PropertyKeys.indexKey, templateIndex)
            eventData.put(PropertyKeys.sourceKey, templateSource)
            eventData.put(StringDecryptor.decrypt("", ""), isMute)
            trackEvent(EventNames.templatePreview, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends an event named by StringDecryptor. Only pageTitle is nullable and falls back to empty;
     * every other value, mediaName included, is required and always written.
     */
    fun trackMaterialSelect(pageTitle: String?, mediaType: Int, mediaIndex: Int, selected: Boolean, videoNums: Int, picNums: Int, totalDuration: Int, position: Int, mediaName: String, materialCount: Int, replaced: Boolean, state: Int) {
        val title = pageTitle ?: ""
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.titleKey, title)
            eventData.put(StringDecryptor.decrypt("", ""), mediaType)
            eventData.put(StringDecryptor.decrypt("", ""), mediaIndex)
            eventData.put(StringDecryptor.decrypt("", ""), selected)
            eventData.put(StringDecryptor.decrypt("", ""), totalDuration)
            eventData.put(PropertyKeys.videoNumsKey, videoNums)
            eventData.put(PropertyKeys.picNumsKey, picNums)
            eventData.put(StringDecryptor.decrypt("", ""), position)
            eventData.put(StringDecryptor.decrypt("", ""), mediaName)
            eventData.put(PropertyKeys.materialCountKey, materialCount)
            eventData.put(StringDecryptor.decrypt("", ""), replaced)
            eventData.put(StringDecryptor.decrypt("", ""), state)
            trackEvent(StringDecryptor.decrypt("", ""), eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateEdit with the counts of trackTemplateMake plus two multi flags,
     * without makeResult and makeTime. A seven-value call whose fourth argument is a String
     * resolves to the short trackTemplateEdit below, since picNums here is an Int?.
     */
    fun trackTemplateEdit(
        templateId: String?,
        templateType: Int?,
        templateName: String?,
        picNums: Int?,
        textNums: Int?,
        videoNums: Int?,
        alignEditCount: Int?,
        colorEditCount: Int?,
        fontEditCount: Int?,
        templateLockType: Int?,
        categoryName: String?,
        templateIndex: Int?,
        templateSource: Int?,
        isTemplateMulti: Boolean = false,
        isUseMulti: Boolean = false,
        isUserPreview: Boolean = false,
        previewTime: Int = 0,
        changePagerTime: Int = 0,
    ) {
        val id = templateId ?: ""
        val name = templateName ?: ""
        val category = categoryName ?: ""
        try {
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            // Nullable values such as templateType and the counts are dropped from the event when
            // null rather than sent as a default.
            eventData.put(PropertyKeys.typeKey, templateType)
            eventData.put(PropertyKeys.nameKey, name)
            eventData.put(PropertyKeys.picNumsKey, picNums)
            eventData.put(PropertyKeys.textNumsKey, textNums)
            eventData.put(PropertyKeys.videoNumsKey, videoNums)
            eventData.put(PropertyKeys.alignEditCountKey, alignEditCount)
            eventData.put(PropertyKeys.colorEditCountKey, colorEditCount)
            eventData.put(PropertyKeys.fontEditCountKey, fontEditCount)
            eventData.put(PropertyKeys.lockTypeKey, templateLockType)
            eventData.put(PropertyKeys.indexKey, templateIndex)
            eventData.put(PropertyKeys.categoryKey, category)
            eventData.put(PropertyKeys.sourceKey, templateSource)
            eventData.put(PropertyKeys.isTemplateMultiKey, isTemplateMulti)
            eventData.put(PropertyKeys.isUseMultiKey, isUseMulti)
            eventData.put(PropertyKeys.isUserPreviewKey, isUserPreview)
            eventData.put(PropertyKeys.previewTimeKey, previewTime)
            eventData.put(PropertyKeys.changePagerTimeKey, changePagerTime)
            trackEvent(EventNames.templateEdit, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same three-value shape as trackSettingChange, sent as EventNames.modeChange.
     */
    fun trackModeChange(modeType: Int, oldValue: String, newValue: String) {
        try {
            val eventData = JSONObject()
            eventData.put(StringDecryptor.decrypt("", ""), modeType)
            eventData.put(StringDecryptor.decrypt("", ""), oldValue)
            eventData.put(StringDecryptor.decrypt("", ""), newValue)
            trackEvent(EventNames.modeChange, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.textStyle. fontName and fontColor fall back to empty strings.
     */
    fun trackTextStyle(templateType: Int?, fontName: String?, fontIndex: Int, fontColor: String?, bgColor: String? = null) {
        val empty = ""
        val name = fontName ?: ""
        try {
            val color = fontColor ?: empty
            val eventData = JSONObject()
            eventData.put(PropertyKeys.nameKey, templateType)
            eventData.put(StringDecryptor.decrypt("", ""), name)
            eventData.put(StringDecryptor.decrypt("", ""), fontIndex)
            eventData.put(StringDecryptor.decrypt("", ""), color)
            // bgColor is optional and written only when non-empty.
            if (!TextUtils.isEmpty(bgColor)) {
                eventData.put(StringDecryptor.decrypt("", ""), bgColor)
            }
            trackEvent(EventNames.textStyle, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateEnter. templateIndex and templateLockType are dropped when null,
     * and pageTitle is written only when non-empty.
     */
    fun trackTemplateEnter(templateId: String?, templateType: Int, categoryName: String?, templateName: String?, templateIndex: Int?, templateLockType: Int?, templateSource: Int, pageTitle: String? = null, isTemplateSlide: Boolean = false) {
        try {
            val id = templateId ?: ""
            val category = categoryName ?: ""
            val name = templateName ?: ""
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            eventData.put(PropertyKeys.typeKey, templateType)
            eventData.put(PropertyKeys.categoryKey, category)
            eventData.put(PropertyKeys.nameKey, name)
            eventData.put(PropertyKeys.indexKey, templateIndex)
            eventData.put(PropertyKeys.lockTypeKey, templateLockType)
            eventData.put(PropertyKeys.sourceKey, templateSource)
            eventData.put(PropertyKeys.isTemplateSlideKey, isTemplateSlide)
            if (!TextUtils.isEmpty(pageTitle)) {
                eventData.put(PropertyKeys.titleKey, pageTitle)
            }
            trackEvent(EventNames.templateEnter, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.templateSave. source and tryType are written only when zero or more. The
     * Boolean-first trackTemplateSave below is picked instead when the first argument is a
     * Boolean.
     */
    fun trackTemplateSave(mediaId: String?, templateId: String?, type: Int, name: String?, lockType: Int, category: String?, index: Int, source: Int, flag: Boolean, tryType: Int = -1) {
        try {
            val media = mediaId ?: ""
            val templateName = name ?: ""
            val id = templateId ?: ""
            val categoryName = category ?: ""
            val eventData = JSONObject()
            eventData.put(PropertyKeys.idKey, id)
            eventData.put(PropertyKeys.typeKey, type)
            eventData.put(PropertyKeys.nameKey, templateName)
            eventData.put(PropertyKeys.mediaKey, media)
            eventData.put(PropertyKeys.lockTypeKey, lockType)
            eventData.put(PropertyKeys.categoryKey, categoryName)
            eventData.put(PropertyKeys.indexKey, index)
            if (source >= 0) {
                eventData.put(PropertyKeys.sourceKey, source)
            }
            // flag goes under extraFlagKey, the key trackTemplateUse uses for waterMask.
            eventData.put(PropertyKeys.extraFlagKey, flag)
            if (tryType >= 0) {
                eventData.put(PropertyKeys.tryTypeKey, tryType)
            }
            trackEvent(EventNames.templateSave, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up identity data: first the install profile, then super properties that include the
     * device ID, the install ID and the channel. Any exception, including the JSONException from
     * setInstallProfile, is caught and logged.
     */
    fun initProperties(application: Application) {
        try {
            val identity = DeviceIdentity
            val deviceId = identity.getDeviceId(application)
            val installId = InstallIdProvider.getId()
            // Runs before the super properties are built, so if it throws, the catch skips their
            // registration on this call as well.
            setInstallProfile(deviceId, installId)
            val properties = JSONObject()
            properties.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            properties.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            properties.put(StringDecryptor.decrypt("", ""), deviceId)
            properties.put(StringDecryptor.decrypt("", ""), deviceId)
            properties.put(StringDecryptor.decrypt("", ""), installId)
            properties.put(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            // The channel comes from the same DeviceIdentity that supplied the device ID.
            properties.put(StringDecryptor.decrypt("", ""), identity.getChannel())
            // Registered on every call, unlike the install profile, so these values are set again
            // each time initProperties runs.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
            AdLog.debug(logTag, StringDecryptor.decrypt("", ""))
        } catch (e: Exception) {
            // The exception is joined to the message through its toString, so only its class and
            // message are logged, not the stack trace.
            AdLog.error(logTag, StringDecryptor.decrypt("", "") + e)
        }
    }

    /**
     * Sends EventNames.tabClick with the index, the tab name (empty if null) and the label.
     */
    fun trackTabClick(index: Int, tabName: String?, label: String?) {
        val name = tabName ?: ""
        // Example: label = null sends defaultTabLabel; label = "" sends the empty string, since
        // only null is replaced.
        val tabLabel = label ?: defaultTabLabel
        try {
            val eventData = JSONObject()
            eventData.put(StringDecryptor.decrypt("", ""), index)
            eventData.put(StringDecryptor.decrypt("", ""), name)
            eventData.put(StringDecryptor.decrypt("", ""), tabLabel)
            trackEvent(EventNames.tabClick, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Adds an SDK event listener unless a PreferenceStore flag reads false; the flag reads true
     * when unset.
     */
    fun registerEventListener() {
        // The flag is only read here, never written.
        if (!PreferenceStore.getBoolean(StringDecryptor.decrypt("", ""), true)) {
            return
        }
        // A new TrackerEventListener is created on each call that passes the flag check.
        val listener = TrackerEventListener()
        SensorsDataAPI.sharedInstance().addEventListener(listener)
        AdLog.debug(logTag, StringDecryptor.decrypt("", ""))
    }

    /**
     * Same three-value shape as trackSettingChange, sent as EventNames.optionChange.
     */
    fun trackOptionChange(optionType: Int, oldValue: String, newValue: String) {
        try {
            val eventData = JSONObject()
            eventData.put(StringDecryptor.decrypt("", ""), optionType)
            eventData.put(StringDecryptor.decrypt("", ""), oldValue)
            eventData.put(StringDecryptor.decrypt("", ""), newValue)
            trackEvent(EventNames.optionChange, eventData)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // The app name is written under its own key, as BaseActivity.trackSensorsEvent does; the
    // caller's page title stays.
    @Throws(JSONException::class)
    fun trackEvent(eventName: String, params: JSONObject) {
        // put replaces any value the caller already stored under appNameKey, and it changes the
        // caller's own object, so a JSONObject reused for several events keeps its earlier keys.
        params.put(PropertyKeys.appNameKey, AppUtils.getAppName())
        // Every typed method, send and the Context form reach the SDK only through this call.
        SensorsDataAPI.sharedInstance().track(eventName, params)
    }

    // The tracking calls of the app's pages. Every one sends its event with the values it is given
    // (by position) and the track info of the template the user is on.

    /** The track info of the template the user is on. */
    @get:JvmName("trackInfoOf")
    @set:JvmName("trackInfoTo")
    var trackInfo: VideoEffectTrackInfo? = null
        set(value) {
            // Only a non-null predecessor is kept. Trace: set A (last stays null), set null (last
            // = A), set B (last stays A, because the field was null).
            if (field != null) lastTrackInfo = field
            // Every setter in EventTracker goes through here, so each one updates lastTrackInfo
            // the same way.
            field = value
        }

    /** The track info before the current one. */
    var lastTrackInfo: VideoEffectTrackInfo? = null
        /**
         * Written only by the trackInfo setter.
         */
        private set

    @JvmStatic
    fun getInstance(): EventTracker = this

    val instance: EventTracker
        /**
         * Renamed to instanceOf for Java, so its getter does not clash with getInstance() above at
         * the JVM level.
         */
        @JvmName("instanceOf") get() = this

    /**
     * Each of these returns the current trackInfo, or null when none is set; none of them builds a
     * new object.
     */
    fun createTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun currentInfo(): VideoEffectTrackInfo? = trackInfo
    fun currentTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun getCurrentTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun getInfo(): VideoEffectTrackInfo? = trackInfo
    fun getPageInfo(): VideoEffectTrackInfo? = trackInfo
    fun getTrackExtra(): VideoEffectTrackInfo? = trackInfo
    /**
     * Java sees the trackInfo accessors as trackInfoOf and trackInfoTo, which lets this function
     * and setTrackInfo exist without a JVM signature clash.
     */
    fun getTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun getVideoEffectTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun pageName(): VideoEffectTrackInfo? = trackInfo

    /** The name of the page on top, as the events name it. */
    fun currentPage(): String = AppPrefs.getActivities().lastOrNull()?.javaClass?.simpleName ?: ""

    /**
     * Returns the same value as currentPage, an empty string when no page is listed.
     */
    fun currentPageId(): String = currentPage()

    /**
     * Like the other setters here, it goes through the trackInfo setter, so the previous non-null
     * value moves to lastTrackInfo.
     */
    fun setCurrentTrackInfo(info: VideoEffectTrackInfo?) {
        trackInfo = info
    }
    fun setEffectInfo(info: VideoEffectTrackInfo?) {
        trackInfo = info
    }
    fun setInfo(info: VideoEffectTrackInfo?) {
        trackInfo = info
    }
    fun setTrackConfig(info: VideoEffectTrackInfo?, vararg extras: Any?) {
        trackInfo = info
    }
    /** The config form: the track info, when one is given, is the last value. */
    fun setTrackConfig(config: String?, vararg extras: Any?) {
        // If extras is empty or its last value is not a VideoEffectTrackInfo, trackInfo becomes
        // null. Example: ("x", 1, info) stores info; ("x", info, 1) stores null.
        trackInfo = extras.lastOrNull() as? VideoEffectTrackInfo
    }
    /**
     * Gives Java a setTrackInfo method, possible because the property's own setter is renamed to
     * trackInfoTo.
     */
    fun setTrackInfo(info: VideoEffectTrackInfo?) {
        trackInfo = info
    }

    /**
     * Shared body of every positional form: it numbers the values, adds the stored track info and
     * sends the event.
     */
    private fun send(event: String, values: Array<out Any?>) {
        try {
            val params = JSONObject()
            // Keys are valueKey followed by the index, such as valueKey + "2" for the third value.
            // Null values are skipped but keep their index, so (null, 5) writes only index 1 as
            // "5". Every value is sent as its toString: true becomes "true".
            values.forEachIndexed { index, value ->
                if (value != null) params.put(PropertyKeys.valueKey + index, value.toString())
            }
            // Read from the property, not from any trackInfo argument a caller passed; such an
            // argument appears only among the numbered values.
            val info = trackInfo
            // Sent as info.toString(), so the payload carries whatever text VideoEffectTrackInfo's
            // toString produces.
            if (info != null) params.put(PropertyKeys.infoKey, info.toString())
            // The JSONException is caught below, so none of the positional forms throws it.
            trackEvent(event, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends EventNames.doAdEvent with its values numbered from zero.
     */
    fun doAdEvent(vararg values: Any?) = send(EventNames.doAdEvent, values)

    /** The ad SDK's statistics events, sent as the app's own are. */
    fun trackEvent(context: Context?, eventName: String, params: JSONObject) = try {
        // Wraps the throwing trackEvent so callers need not handle JSONException; the expression
        // yields Unit whether the event is sent or the exception is printed.
        trackEvent(eventName, params)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    /**
     * Sends EventNames.logError with positional values.
     */
    fun logError(vararg values: Any?) = send(EventNames.logError, values)

    /**
     * Any argument count except the two-value (Any?, Boolean) call, which resolves to the fixed
     * logLoginSuccess below.
     */
    fun logLoginSuccess(vararg values: Any?) = send(EventNames.logLoginSuccess, values)

    // The forms some pages call by their own names or argument names; each sends its event with
    // the values given, as the forms above do.

    /** An event named by the page, sent with the values it gives. */
    fun trackEvent(eventName: String?, vararg values: Any?) = send(eventName ?: "", values)

    /**
     * The trackInfo parameter becomes value 0 via its toString, separate from the stored trackInfo
     * that send adds under infoKey. trackEvent("x", someJsonObject) still picks the JSONObject
     * form, because a non-vararg candidate wins.
     */
    fun trackEvent(event: String?, trackInfo: VideoEffectTrackInfo?, errorCode: Any?, errorMsg: Any?) =
        send(event ?: "", arrayOf(trackInfo, errorCode, errorMsg))

    /**
     * Values are sent in parameter order: orderType is value 0 and trackInfo is value 5. A null
     * event name becomes an empty one.
     */
    fun trackEvent(trackEventName: String?, orderType: String?, isSuccess: Boolean, purchaseMethod: String?, pageSource: Any?, trackInfo: VideoEffectTrackInfo?) =
        send(trackEventName ?: "", arrayOf(orderType, isSuccess, purchaseMethod, pageSource, trackInfo))

    // The VIP pages' purchase events, called with their values' names.
    fun trackPurchaseResult(payResult: Any?, price: Any?, purchasedOrderType: Any?, pageType: Any?, purchaseMethod: Any?, pageSource: Any?, paidType: Any?, trackInfo: VideoEffectTrackInfo?, failedReason: Any?) =
        send(EventNames.trackPurchaseResult, arrayOf(payResult, price, purchasedOrderType, pageType, purchaseMethod, pageSource, paidType, trackInfo, failedReason))

    /**
     * Produces the same payload as the vararg trackPurchaseClick given the same seven values in
     * the same order, with trackInfo at value 5.
     */
    fun trackPurchaseClick(purchasePrice: Any?, purchaseMethod: Any?, pageType: Any?, paidChannel: Any?, pageSource: Any?, trackInfo: VideoEffectTrackInfo?, purchasedOrderType: Any?) =
        send(EventNames.trackPurchaseClick, arrayOf(purchasePrice, purchaseMethod, pageType, paidChannel, pageSource, trackInfo, purchasedOrderType))

    /**
     * The fixed and vararg reportOrderResult forms send identical payloads for identical argument
     * order; this one names the positions, with videoEffectTrackInfo at value 7.
     */
    fun reportOrderResult(orderStatus: Any?, orderPrise: Any?, orderType: Any?, vipDialogTitle: Any?, enterVipScene: Any?, orderPage: Any?, paidType: Any?, videoEffectTrackInfo: VideoEffectTrackInfo?, errorMsg: Any?) =
        send(EventNames.reportOrderResult, arrayOf(orderStatus, orderPrise, orderType, vipDialogTitle, enterVipScene, orderPage, paidType, videoEffectTrackInfo, errorMsg))

    /**
     * isVoluntarilyClose is sent as "true" or "false" at value 2.
     */
    fun reportPurchaseClick(vipDialogTitle: Any?, orderProductName: Any?, isVoluntarilyClose: Boolean, paidType: Any?, orderPage: Any?, videoEffectTrackInfo: VideoEffectTrackInfo?) =
        send(EventNames.reportPurchaseClick, arrayOf(vipDialogTitle, orderProductName, isVoluntarilyClose, paidType, orderPage, videoEffectTrackInfo))

    /**
     * The spread puts page at value 0 and shifts the rest by one. ("home", 3) resolves to the
     * typed trackPageShow, but ("home", "a") comes here and sends value0 "home" and value1 "a".
     */
    fun trackPageShow(page: String?, vararg values: Any?) = send(EventNames.pageShow, arrayOf(page, *values))

    /** The expression editor's save: success first, then the edit counts it gives. */
    fun trackTemplateSave(success: Boolean, vararg values: Any?) = send(EventNames.templateSave, arrayOf(success, *values))

    // The image and expression editors' template events, called with their own values.
    fun trackTemplateShow(templateId: String?, templateType: Int, templateName: String?, source: Int, lockType: Int) =
        send(EventNames.templateShow, arrayOf(templateId, templateType, templateName, source, lockType))

    /**
     * Chosen when the fourth argument is a String, which the long trackTemplateEdit's Int? picNums
     * cannot take.
     */
    fun trackTemplateEdit(templateId: String?, templateType: Int, templateName: String?, source: String?, materialType: Int, action: String?, lockType: Int) =
        send(EventNames.templateEdit, arrayOf(templateId, templateType, templateName, source, materialType, action, lockType))

    /**
     * Chosen over the typed trackTemplateClick when the second argument is an Int, since that
     * form's second parameter is a String?.
     */
    fun trackTemplateClick(templateId: String?, templateType: Int, templateName: String?, source: String?, entryType: Int, action: String?, lockType: Int) =
        send(EventNames.templateClick, arrayOf(templateId, templateType, templateName, source, entryType, action, lockType))

    /**
     * The event argument is only value 0; the event name sent is always EventNames.exposure.
     */
    fun trackExposure(event: String?, vararg values: Any?) = send(EventNames.exposure, arrayOf(event, *values))

    /**
     * Picked for exactly five values, since the typed trackTemplateUse needs at least eight.
     */
    fun trackTemplateUse(configValue: Any?, action: Any?, templateValue: Any?, moduleNameValue: Any?, moduleName: Any?) =
        send(EventNames.templateUse, arrayOf(configValue, action, templateValue, moduleNameValue, moduleName))

    /**
     * eventName is sent as value 0 of EventNames.report; it is not used as the event name. A
     * five-value call resolves here rather than to report(vararg), with the same payload either
     * way.
     */
    fun report(eventName: String?, template_type: Any?, template: Any?, resIds: Any?, ring_ad_id: Any?) =
        send(EventNames.report, arrayOf(eventName, template_type, template, resIds, ring_ad_id))

    /**
     * Gives the same payload as the vararg trackResult for the same three values in the same
     * order.
     */
    fun trackResult(templateInfo: VideoEffectTrackInfo?, result: Any?, resultBrief: Any?) =
        send(EventNames.trackResult, arrayOf(templateInfo, result, resultBrief))

    /**
     * Matches the vararg logLoginSuccess payload for the same two values.
     */
    fun logLoginSuccess(loginMethod: Any?, isAuto: Boolean) = send(EventNames.logLoginSuccess, arrayOf(loginMethod, isAuto))

    /**
     * Like every positional form, an empty call still sends the event, carrying only infoKey (when
     * trackInfo is set) and the app name.
     */
    fun registerChannel(vararg values: Any?) = send(EventNames.registerChannel, values)

    /**
     * Receives every call whose argument count is not five, since report(eventName, ...) takes
     * exactly five.
     */
    fun report(vararg values: Any?) = send(EventNames.report, values)

    fun reportAdStatus(vararg values: Any?) = send(EventNames.reportAdStatus, values)

    fun reportEvent(vararg values: Any?) = send(EventNames.reportEvent, values)

    fun reportExportConfig(vararg values: Any?) = send(EventNames.reportExportConfig, values)

    fun reportImageMake(vararg values: Any?) = send(EventNames.reportImageMake, values)

    fun reportOrder(vararg values: Any?) = send(EventNames.reportOrder, values)

    /**
     * Vararg counterpart of the named reportOrderResult; used when the argument count is not nine
     * or the eighth argument is not a VideoEffectTrackInfo.
     */
    fun reportOrderResult(vararg values: Any?) = send(EventNames.reportOrderResult, values)

    fun reportPurchaseClick(vararg values: Any?) = send(EventNames.reportPurchaseClick, values)

    fun reportTrack(vararg values: Any?) = send(EventNames.reportTrack, values)

    /**
     * Sends the app's own EventNames.track event.
     */
    fun track(vararg values: Any?) = send(EventNames.track, values)

    fun trackAction(vararg values: Any?) = send(EventNames.trackAction, values)

    fun trackAdClick(vararg values: Any?) = send(EventNames.trackAdClick, values)

    fun trackAdEvent(vararg values: Any?) = send(EventNames.trackAdEvent, values)

    fun trackAdExposure(vararg values: Any?) = send(EventNames.trackAdExposure, values)

    fun trackAgreementTip(vararg values: Any?) = send(EventNames.trackAgreementTip, values)

    fun trackAppStart(vararg values: Any?) = send(EventNames.trackAppStart, values)

    fun trackBannerExpose(vararg values: Any?) = send(EventNames.trackBannerExpose, values)

    fun trackButtonClick(vararg values: Any?) = send(EventNames.trackButtonClick, values)

    fun trackBuyClick(vararg values: Any?) = send(EventNames.trackBuyClick, values)

    fun trackClick(vararg values: Any?) = send(EventNames.trackClick, values)

    fun trackClickWithDrawTimes(vararg values: Any?) = send(EventNames.trackClickWithDrawTimes, values)

    fun trackClose(vararg values: Any?) = send(EventNames.trackClose, values)

    /**
     * Sends EventNames.trackCommonEvent; an argument that is itself an array is sent through its
     * toString, not expanded, unless the caller spreads it.
     */
    fun trackCommonEvent(vararg values: Any?) = send(EventNames.trackCommonEvent, values)

    fun trackCustom(vararg values: Any?) = send(EventNames.trackCustom, values)

    fun trackDelete(vararg values: Any?) = send(EventNames.trackDelete, values)

    fun trackDetail(vararg values: Any?) = send(EventNames.trackDetail, values)

    fun trackDialogClick(vararg values: Any?) = send(EventNames.trackDialogClick, values)

    fun trackDialogEvent(vararg values: Any?) = send(EventNames.trackDialogEvent, values)

    fun trackEditClick(vararg values: Any?) = send(EventNames.trackEditClick, values)

    fun trackEffect(vararg values: Any?) = send(EventNames.trackEffect, values)

    fun trackEffectClick(vararg values: Any?) = send(EventNames.trackEffectClick, values)

    fun trackEffectMaterial(vararg values: Any?) = send(EventNames.trackEffectMaterial, values)

    fun trackEventDetail(vararg values: Any?) = send(EventNames.trackEventDetail, values)

    fun trackEventWithDetail(vararg values: Any?) = send(EventNames.trackEventWithDetail, values)

    fun trackEventWithExtra(vararg values: Any?) = send(EventNames.trackEventWithExtra, values)

    fun trackEventWithInfo(vararg values: Any?) = send(EventNames.trackEventWithInfo, values)

    fun trackEventWithName(vararg values: Any?) = send(EventNames.trackEventWithName, values)

    fun trackEventWithProperties(vararg values: Any?) = send(EventNames.trackEventWithProperties, values)

    fun trackExpose(vararg values: Any?) = send(EventNames.trackExpose, values)

    fun trackFailure(vararg values: Any?) = send(EventNames.trackFailure, values)

    fun trackFontChange(vararg values: Any?) = send(EventNames.trackFontChange, values)

    fun trackFontSelect(vararg values: Any?) = send(EventNames.trackFontSelect, values)

    fun trackGenericProfile(vararg values: Any?) = send(EventNames.trackGenericProfile, values)

    fun trackGetCode(vararg values: Any?) = send(EventNames.trackGetCode, values)

    fun trackHoverAdClick(vararg values: Any?) = send(EventNames.trackHoverAdClick, values)

    fun trackImageEdit(vararg values: Any?) = send(EventNames.trackImageEdit, values)

    fun trackImageMake(vararg values: Any?) = send(EventNames.trackImageMake, values)

    fun trackItemClick(vararg values: Any?) = send(EventNames.trackItemClick, values)

    fun trackLogin(vararg values: Any?) = send(EventNames.trackLogin, values)

    fun trackLoginClick(vararg values: Any?) = send(EventNames.trackLoginClick, values)

    fun trackMakeClick(vararg values: Any?) = send(EventNames.trackMakeClick, values)

    fun trackMaterialDownload(vararg values: Any?) = send(EventNames.trackMaterialDownload, values)

    fun trackMediaSelect(vararg values: Any?) = send(EventNames.trackMediaSelect, values)

    fun trackPage(vararg values: Any?) = send(EventNames.trackPage, values)

    fun trackPageAction(vararg values: Any?) = send(EventNames.trackPageAction, values)

    fun trackPageEvent(vararg values: Any?) = send(EventNames.trackPageEvent, values)

    fun trackPageExit(vararg values: Any?) = send(EventNames.trackPageExit, values)

    fun trackPageSelect(vararg values: Any?) = send(EventNames.trackPageSelect, values)

    fun trackPageView(vararg values: Any?) = send(EventNames.trackPageView, values)

    fun trackPaymentAction(vararg values: Any?) = send(EventNames.trackPaymentAction, values)

    fun trackPopupButton(vararg values: Any?) = send(EventNames.trackPopupButton, values)

    fun trackPopupClick(vararg values: Any?) = send(EventNames.trackPopupClick, values)

    fun trackPopupClickWithSource(vararg values: Any?) = send(EventNames.trackPopupClickWithSource, values)

    fun trackPopupExpose(vararg values: Any?) = send(EventNames.trackPopupExpose, values)

    fun trackPopupShow(vararg values: Any?) = send(EventNames.trackPopupShow, values)

    fun trackPopupShowWithSource(vararg values: Any?) = send(EventNames.trackPopupShowWithSource, values)

    /**
     * duration is a Double and is sent as its toString, so 12.5 becomes "12.5".
     */
    fun trackPreviewShow(duration: Double, originType: String?, templateType: String?, templateTag: String?, moduleName: Any?, videoName: String?) =
        send(EventNames.trackPreviewShow, arrayOf(duration, originType, templateType, templateTag, moduleName, videoName))

    /** The preview page's export: kind first, then the template's values and the result. */
    fun trackExport(kind: String?, duration: Double, originType: String?, templateType: String?, templateTag: String?, moduleName: String?, videoPath: String?, moduleNameValue: Any?, exportResult: String?) =
        send(EventNames.export, arrayOf(kind, duration, originType, templateType, templateTag, moduleName, videoPath, moduleNameValue, exportResult))

    /**
     * Sends EventNames.trackPrivacyShown with positional values.
     */
    fun trackPrivacyShown(vararg values: Any?) = send(EventNames.trackPrivacyShown, values)

    fun trackPrivacyState(vararg values: Any?) = send(EventNames.trackPrivacyState, values)

    /**
     * Vararg counterpart of the named trackPurchaseClick; the same values in the same order give
     * the same payload.
     */
    fun trackPurchaseClick(vararg values: Any?) = send(EventNames.trackPurchaseClick, values)

    /**
     * Vararg counterpart of the named trackPurchaseResult, used whenever the call does not match
     * its nine typed positions.
     */
    fun trackPurchaseResult(vararg values: Any?) = send(EventNames.trackPurchaseResult, values)

    fun trackResult(vararg values: Any?) = send(EventNames.trackResult, values)

    fun trackRetainPopupClick(vararg values: Any?) = send(EventNames.trackRetainPopupClick, values)

    fun trackRetainPopupShow(vararg values: Any?) = send(EventNames.trackRetainPopupShow, values)

    fun trackSensorsCreation(vararg values: Any?) = send(EventNames.trackSensorsCreation, values)

    fun trackSessionStart(vararg values: Any?) = send(EventNames.trackSessionStart, values)

    fun trackShareClick(vararg values: Any?) = send(EventNames.trackShareClick, values)

    fun trackShow(vararg values: Any?) = send(EventNames.trackShow, values)

    fun trackSlideUse(vararg values: Any?) = send(EventNames.trackSlideUse, values)

    fun trackSuccess(vararg values: Any?) = send(EventNames.trackSuccess, values)

    fun trackTabShow(vararg values: Any?) = send(EventNames.trackTabShow, values)

    fun trackTemplate(vararg values: Any?) = send(EventNames.trackTemplate, values)

    fun trackTemplateAction(vararg values: Any?) = send(EventNames.trackTemplateAction, values)

    fun trackTemplateComplete(vararg values: Any?) = send(EventNames.trackTemplateComplete, values)

    fun trackTemplateOpen(vararg values: Any?) = send(EventNames.trackTemplateOpen, values)

    fun trackVideoClick(vararg values: Any?) = send(EventNames.trackVideoClick, values)

    fun trackVideoEffect(vararg values: Any?) = send(EventNames.trackVideoEffect, values)

    fun trackVideoEffectEvent(vararg values: Any?) = send(EventNames.trackVideoEffectEvent, values)

    fun trackVipEntry(vararg values: Any?) = send(EventNames.trackVipEntry, values)

    fun trackWheelEvent(vararg values: Any?) = send(EventNames.trackWheelEvent, values)

    fun trackWheelReward(vararg values: Any?) = send(EventNames.trackWheelReward, values)

    /**
     * Sends EventNames.trackWithInfo; as in every form, the stored trackInfo is added by send, not
     * taken from the arguments.
     */
    fun trackWithInfo(vararg values: Any?) = send(EventNames.trackWithInfo, values)
}
