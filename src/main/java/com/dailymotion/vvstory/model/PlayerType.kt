/*
 * Lists three player kinds; declaration order fixes each constant's ordinal.
 */
package com.dailymotion.vvstory.model

enum class PlayerType {
    PES,
    HLS,
    DAILYMOTIONSDK,
}
