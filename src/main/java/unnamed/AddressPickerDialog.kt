package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.quaronia.finevideo.mvp.model.CityModel
import com.quaronia.finevideo.mvp.model.DistrictModel
import com.quaronia.finevideo.mvp.model.ProvinceModel
import org.json.JSONObject

/**
 * Picks a province, a city of it and, where the city has any, a district, from the regions in
 * assets/city.json ({"data":[{"name", "city":[{"name", "area":[names]}]}]}). The listener hears
 * the choice when it is confirmed.
 */
class AddressPickerDialog(
    activity: Activity,
    private val onPicked: (ProvinceModel, CityModel, DistrictModel?) -> Unit
) : Dialog(activity) {

    private class Region(val name: String, val children: List<Region>)

    private val regions: List<Region> = load(activity)
    private val provincePicker = NumberPicker(activity)
    private val cityPicker = NumberPicker(activity)
    private val districtPicker = NumberPicker(activity)

    init {
        val pickers = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            listOf(provincePicker, cityPicker, districtPicker).forEach {
                it.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        val confirm = Button(activity).apply {
            text = activity.getString(android.R.string.ok)
            setOnClickListener { pick() }
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(pickers)
            addView(confirm)
        })
        fill(provincePicker, regions)
        provincePicker.setOnValueChangedListener { _, _, _ -> showCities() }
        cityPicker.setOnValueChangedListener { _, _, _ -> showDistricts() }
        showCities()
    }

    private fun showCities() {
        fill(cityPicker, regions.getOrNull(provincePicker.value)?.children.orEmpty())
        showDistricts()
    }

    private fun showDistricts() {
        val city = regions.getOrNull(provincePicker.value)?.children?.getOrNull(cityPicker.value)
        fill(districtPicker, city?.children.orEmpty())
    }

    private fun pick() {
        val province = regions.getOrNull(provincePicker.value) ?: return
        val city = province.children.getOrNull(cityPicker.value) ?: return
        val district = city.children.getOrNull(districtPicker.value)
        onPicked(
            ProvinceModel().apply { name = province.name },
            CityModel().apply { name = city.name },
            district?.let { DistrictModel().apply { name = it.name } }
        )
        dismiss()
    }

    private fun fill(picker: NumberPicker, items: List<Region>) {
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = (items.size - 1).coerceAtLeast(0)
        picker.displayedValues = if (items.isEmpty()) arrayOf("") else items.map { it.name }.toTypedArray()
        picker.value = 0
    }

    private fun load(activity: Activity): List<Region> = try {
        val data = JSONObject(activity.assets.open("city.json").bufferedReader().use { it.readText() }).getJSONArray("data")
        (0 until data.length()).map { i ->
            val province = data.getJSONObject(i)
            val cities = province.optJSONArray("city")
            Region(province.optString("name"), (0 until (cities?.length() ?: 0)).map { j ->
                val city = cities!!.getJSONObject(j)
                val areas = city.optJSONArray("area")
                Region(city.optString("name"), (0 until (areas?.length() ?: 0)).map { Region(areas!!.optString(it), emptyList()) })
            })
        }
    } catch (e: Exception) {
        AdLog.error("AddressPickerDialog", e.toString())
        emptyList()
    }
}
