package app.viewmodel2

import androidx.databinding.BaseObservable

/** One line of text for a list row (the participants list's section headers). */
class ItemModel(val text: String) : BaseObservable()
