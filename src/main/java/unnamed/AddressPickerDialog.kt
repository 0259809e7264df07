/*
 * Builds its layout in code: three equal-width pickers above a confirm button. ProvinceLoader
 * calls back onProvincesLoaded, which fills the province picker and then cascades. Changing the
 * province refills the cities, and changing the city refills the districts; each refilled picker
 * starts at index 0. Confirming maps the three picker indexes back into the province list.
 */
package unnamed

import android.app.Dialog
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.CityModel
import com.quaronia.finevideo.mvp.model.DistrictModel
import com.quaronia.finevideo.mvp.model.ProvinceModel

/**
 * Picks a province, a city of it and, where the city has any, a district, from the regions that
 * ProvinceLoader reads from assets/city.json ({"data":[{"name", "city":[{"name", "area":[{"name"}]}]}]}).
 * The listener hears the choice when it is confirmed.
 */
class AddressPickerDialog(
    activity: BaseActivity,
    private val onPicked: (ProvinceModel, CityModel, DistrictModel?) -> Unit
) : Dialog(activity), ProvinceLoader.ProvinceCallback {

    private var provinces: List<ProvinceModel> = emptyList()
    private val provincePicker = NumberPicker(activity)
    private val cityPicker = NumberPicker(activity)
    private val districtPicker = NumberPicker(activity)

    init {
        val pickers = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            listOf(provincePicker, cityPicker, districtPicker).forEach {
                // Blocking descendant focus keeps each picker's text field from taking focus and
                // opening the keyboard for typing.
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
        provincePicker.setOnValueChangedListener { _, _, _ -> showCities() }
        cityPicker.setOnValueChangedListener { _, _, _ -> showDistricts() }
        val loader = ProvinceLoader(activity, this)
        setOnDismissListener { loader.release() }
    }

    override fun onProvincesLoaded(provinces: List<ProvinceModel>) {
        this.provinces = provinces
        fill(provincePicker, provinces.map { it.name })
        showCities()
    }

    /**
     * An out-of-range province index, or a province whose city list is null, gives an empty list
     * instead of failing.
     */
    private fun cities() = provinces.getOrNull(provincePicker.value)?.city.orEmpty()

    private fun showCities() {
        fill(cityPicker, cities().map { it.name })
        showDistricts()
    }

    private fun showDistricts() {
        fill(districtPicker, cities().getOrNull(cityPicker.value)?.area.orEmpty().map { it.name })
    }

    private fun pick() {
        val province = provinces.getOrNull(provincePicker.value) ?: return
        // If the province or city is missing, the click does nothing and the dialog stays open. A
        // missing district is passed on as null, since some cities have none.
        val city = province.city.orEmpty().getOrNull(cityPicker.value) ?: return
        onPicked(province, city, city.area.orEmpty().getOrNull(districtPicker.value))
        dismiss()
    }

    private fun fill(picker: NumberPicker, names: List<String?>) {
        // The old labels are cleared first because NumberPicker would index past the old array
        // when the new range is larger than it.
        picker.displayedValues = null
        picker.minValue = 0
        // An empty list still leaves one slot, holding a single blank label: 0 names gives the
        // range 0..0, while 3 names give 0..2.
        picker.maxValue = (names.size - 1).coerceAtLeast(0)
        picker.displayedValues = if (names.isEmpty()) arrayOf("") else names.map { it.orEmpty() }.toTypedArray()
        picker.value = 0
    }
}
