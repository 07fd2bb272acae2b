// Stand-in for the Google map fragments of mapsModule (no Play services under Robolectric): a plain
// fragment that shows a flat map-coloured view and hands its PlainMapKit to onMapReady at once.
package standins.maps

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.SupportMapFragment
import com.calberio.maps.SupportNestedScrollMapFragment

class PlainMapFragment : Fragment(), SupportMapFragment, SupportNestedScrollMapFragment {

    val mapKit = PlainMapKit { (view?.width?.takeIf { it > 0 } ?: DEFAULT_WIDTH) to (view?.height?.takeIf { it > 0 } ?: DEFAULT_HEIGHT) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xD8)) }

    override fun getMapAsync(map: OnMapReadyCallback) = map.onMapReady(mapKit)

    companion object {
        private const val DEFAULT_WIDTH = 1080
        private const val DEFAULT_HEIGHT = 1920
    }
}
