package unnamed

internal object ActiveState : StateMarker {
    override fun toString(): String {
        return "Active"
    }


}
