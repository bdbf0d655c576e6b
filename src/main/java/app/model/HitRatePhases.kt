/*
 * One phase of the rating pop-up logic (rows of "rating_popup_logic"); toPhaseStr names a phase
 * number for the analytics events.
 */
package app.model

class HitRatePhases : BaseRow() {
    companion object {
        fun toPhaseStr(phase: Int): String = if (phase < 0) "none" else "phase$phase"
    }
}
