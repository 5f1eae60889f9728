/*
 * Factory that the lazy settings holder calls to build GameSettings.
 */
package com.melrifen.tetrocrate.app

import com.melrifen.tetrocrate.GameSettings

internal object PrefsInitializer : () -> GameSettings {
    override fun invoke(): GameSettings {
        return GameSettings()
    }
}
