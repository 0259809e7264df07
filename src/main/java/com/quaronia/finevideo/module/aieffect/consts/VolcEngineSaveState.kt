/*
 * Plain states with no codes attached; their ordinal order is SUCCESS, SAVED, FAILED.
 */
package com.quaronia.finevideo.module.aieffect.consts

/** Where an AI effect's result stands: made and not saved yet, saved to the gallery, or failed. */
enum class VolcEngineSaveState {
    SUCCESS,
    SAVED,
    FAILED
}
