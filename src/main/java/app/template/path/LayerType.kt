package app.template.path

/** Kind of a template layer: text layers become text objects, the others image objects. */
enum class LayerType { IMAGE, SHAPE, TEXT, OTHER }
