package measurement

/** The registered flag suppliers; none are registered in this app. */
object MeasurementFlags {
    val all: List<ValueSupplier> = emptyList()
}
