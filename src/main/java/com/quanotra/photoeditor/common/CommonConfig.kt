/*
 * Color choices for the pickers as "#AARRGGBB" strings. PICKER_COLORS_NEW begins with a marker
 * entry that is not a color and includes entries holding two values joined by a comma, so code
 * reading it must handle the marker and split those entries before parsing.
 */
package com.quanotra.photoeditor.common

val PICKER_COLORS = listOf(
        "#FFFFFFFF",
        "#FF000000",

        "#FFFD7978",
        "#FFFE4A4A",
        "#FFFC0001",

        "#FFFF9D79",
        "#FFFF7645",
        "#FFFC6302",
        "#FFFF7AAF",
        "#FFFD489A",
        "#FFCD1261",

        "#FFFDE978",
        "#FFFDDD6D",
        "#FFFFD119",
        "#FFAEE87E",
        "#FF88FD6C",
        "#FF3CC746",
        "#FF60F8FA",

)

/**
 * Its single colors are those of PICKER_COLORS in the same order, with the pairs placed after
 * white and black.
 */
val PICKER_COLORS_NEW = listOf(
    "platte", //标志

    "#FFFFFFFF",
    "#FF000000",

    "#FFFFC7FB,#FFFFEDAC",
    "#FFFFC0E1,#FFC0CCFF",
    "#FFBAE2FF,#FFBDFFA0",
    "#FFFFBF8D,#FFFFA4C4",
    "#FFC09EFF,#FF96BEFF",
    "#FF7189FE,#FFFBFF9D",
    "#FFFDE978,#FFFF7645",
    "#FFFF7AAF,#FFB772FD",
    "#FFAEE87E,#FF82DAD8",
    "#FFFF9D79,#FF6DA3FA",
    "#FFFECBDF,#FF82DAD8",
    "#FFFF7AAF,#FFCD15FD",
    "#FFFD7978,#FFEB0261",

    "#FFFD7978",
    "#FFFE4A4A",
    "#FFFC0001",

    "#FFFF9D79",
    "#FFFF7645",
    "#FFFC6302",
    "#FFFF7AAF",
    "#FFFD489A",
    "#FFCD1261",

    "#FFFDE978",
    "#FFFDDD6D",
    "#FFFFD119",
    "#FFAEE87E",
    "#FF88FD6C",
    "#FF3CC746",
    "#FF60F8FA",


)
