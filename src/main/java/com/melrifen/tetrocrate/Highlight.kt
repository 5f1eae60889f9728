/*
 * Pairs a cube ModelInstance with a colour index (−1 meaning unset) and writes the matching
 * Theme.cubeColor entry into the cube's diffuse colour. Low cubes at full scale are dimmed by
 * height before tinting.
 */
package com.melrifen.tetrocrate

import com.melrifen.tetrocrate.app.MainGame
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.math.Matrix4
import kotlin.math.max

class Highlight {
    @JvmField var index = -1
    /**
     * Marked transient so serializers skip the model instance.
     */
    @Transient
    @JvmField val renderable = ModelInstance(MainGame.assets.cube)

    val isUnset: Boolean get() = index == -1
    val isSet: Boolean get() = !isUnset

    fun applyTint() {
        if (index >= 0) {
            // The modulo wraps any index past the palette size back into range.
            tempColor.set(Theme.cubeColor[index % Theme.cubeColor.size])
            val worldPosZ = renderable.transform.`val`[Matrix4.M23]
            if (worldPosZ < 0.4f) {
                val scaleX = renderable.transform.scaleX
                if (scaleX >= 0.99f) {
                    tempColor.run {
                        // Factor 0.667 + 0.5·z over z in [0, 0.4). Example: z 0.2 gives 0.767, and
                        // negative z gives 0.667.
                        val lightComponent = 0.667f + 0.5f * max(worldPosZ, 0f)
                        r *= lightComponent
                        g *= lightComponent
                        b *= lightComponent
                        a *= lightComponent
                        clamp()
                    }
                }
            }
            // This cast assumes the first material carries a Diffuse ColorAttribute.
            val attr = renderable.materials[0][ColorAttribute.Diffuse] as ColorAttribute
            attr.color.set(tempColor)
        }
    }

    companion object {
        /**
         * One scratch colour is shared by every Highlight.
         */
        private val tempColor = Color()
    }
}
