package app.template.path

/** Shape of a layer mask, one per Mask subclass. */
enum class MaskType { RECT, CIRCLE, PATH, IMAGE }
