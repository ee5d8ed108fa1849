/*
 * Function object that passes each basemap key string unchanged to onSelectBasemap.
 */
package com.artemis.app.ui.map

class OnSelectBasemap(private val viewModel: MapViewModel) : (String) -> Unit {
    override fun invoke(key: String) = viewModel.onSelectBasemap(key)
}
