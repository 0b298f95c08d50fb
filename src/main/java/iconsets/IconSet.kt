package iconsets

/** The set an icon is drawn from. */
enum class IconSet {
    Context2
}
