/*
 * Returns whatever imageZoomDialogListLambda produces for the captured items, typed only as Any?.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

class ImageZoomDialogListLambda(
    private val items: List<ImageZoomItem>
) : Function0<Any?> {
    override fun invoke(): Any? {
        return imageZoomDialogListLambda(items)
    }
}
