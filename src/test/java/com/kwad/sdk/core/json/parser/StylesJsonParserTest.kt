/*
 * Checks that AdMatrixInfo.Styles parses a list of two templates from JSON and serialises back to
 * exactly the input. It reads templateUrl as text and templateVersionCode as a long, both from
 * string values.
 */
package com.kwad.sdk.core.json.parser

import com.kwad.sdk.core.response.model.AdMatrixInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // AppContext is not in the build yet
class StylesJsonParserTest {

    // The parsers' keys are hidden strings, which read as the empty key here.
    @Test
    fun stylesReadTheirNestedTemplatesAndWriteThemBack() {
        val json = """{"":[{"":"7"},{"":"9"}]}"""
        val styles = AdMatrixInfo.Styles()
        styles.parseJson(JSONObject(json))

        assertEquals(2, styles.templateList.size)
        assertEquals("7", styles.templateList[0].templateUrl)
        assertEquals(9L, styles.templateList[1].templateVersionCode)
        // The comparison is on text, so any change in key order, nesting or value type from toJson
        // fails it.
        assertEquals(json, styles.toJson().toString())
    }
}
