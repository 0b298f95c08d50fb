package app.group

/**
 * Whether the group form creates a new group or edits a saved one.
 */
enum class EntryViewModel {
    Create,
    Edit,
}
