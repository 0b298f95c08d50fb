/*
 * Presents one garage bike as a selectable item and reports selection with a Bike built from its
 * id.
 */
package app.viewmodel2

import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.ui.garage.GarageBikeViewModel.BikeItem

class GarageBikeViewModel(selected: Boolean, private val bike: BikeItem, onItemSelected: SelectableItemViewModel.OnItemSelectedListener) : SelectableItemViewModel(selected, Bike(bike.bikeId), onItemSelected) {

    override val subtitle: String
        get() = bike.coverPhotoThumb ?: ""

    override val name: String
        get() {
            // A null or blank nickname falls back to the brand and model, which is then kept out
            // of detail.
            if (bike.nickName == null || bike.nickName!!.isBlank()) {
                return bike.brandAndModelInfo
            }

            return bike.nickName!!
        }

    override val detail: String
        get() {
            // Detail repeats brand and model only when a nickname is shown, so getHasDetail is
            // false for bikes without one.
            if (bike.nickName == null || bike.nickName!!.isBlank()) {
                return ""
            }

            return bike.brandAndModelInfo
        }

}
