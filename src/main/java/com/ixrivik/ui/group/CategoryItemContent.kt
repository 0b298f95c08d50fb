/*
 * Draws a filter chip for the category at a lazy list index, marking it selected when it equals
 * the held selection and passing taps to the callback.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ixrivik.riserkit.model.mapping.GroupPoiCategory

class CategoryItemContent(
    private val categories: Array<GroupPoiCategory>,
    private val selectedCategory: GroupPoiCategory?,
    private val onCategoryClick: (GroupPoiCategory) -> Unit,
) {
    @Composable
    fun itemContent(itemScope: LazyItemScope, index: Int) {
        // An out-of-range index throws, and a null selection leaves every chip unselected.
        val category = categories[index]
        FilterChip(
            selected = selectedCategory == category,
            onClick = { onCategoryClick(category) },
            label = { Text(text = categoryLabel(category)) },
        )
    }
}
