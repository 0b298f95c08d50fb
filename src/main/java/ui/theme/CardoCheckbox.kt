package ui.theme

import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable

/**
 * The theme's check box; a tap on it calls onClick, which decides the new state.
 */
@Composable
fun CardoCheckbox(checked: Boolean, onClick: () -> Unit) {
    Checkbox(checked = checked, onCheckedChange = { onClick() })
}
