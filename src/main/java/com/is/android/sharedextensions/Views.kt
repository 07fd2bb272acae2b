/*
 * Walks a view tree depth-first, passing every descendant of the root, never the root itself, to a
 * Processor that collects matches by tag or by class. Read a finder's views only after traverse,
 * because repeat traversals append to the same list.
 */
package com.`is`.android.sharedextensions

import android.view.View
import android.view.ViewGroup

object Views {

    class FinderByTag(private val searchTag: Any) : LayoutTraverser.Processor {
        private val found = ArrayList<View>()

        override fun process(view: View) {
            val viewTag = view.tag
            // Compared with equals, so an equal but distinct tag object also matches.
            if (viewTag != null && viewTag == searchTag) {
                found.add(view)
            }
        }

        val views: List<View> get() = found
    }

    class FinderByType<T : View>(private val type: Class<T>) : LayoutTraverser.Processor {
        private val found = ArrayList<T>()

        override fun process(view: View) {
            if (type.isInstance(view)) {
                found.add(view as T)
            }
        }

        val views: List<T> get() = found
    }

    class LayoutTraverser private constructor(private val processor: Processor) {
        companion object {
            fun build(processor: Processor): LayoutTraverser {
                return LayoutTraverser(processor)
            }
        }

        interface Processor {
            fun process(view: View)
        }

        fun traverse(root: ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                // Parents are processed before their children, so results come in pre-order.
                processor.process(child)
                if (child is ViewGroup) {
                    traverse(child)
                }
            }
        }
    }


}
