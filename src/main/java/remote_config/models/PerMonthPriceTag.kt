package remote_config.models

/**
 * Text sizes are whole numbers here, unlike the Double sizes in the sibling models.
 */
data class PerMonthPriceTag(
    val text:String,
    val text_color:String,
    val text_size:Int,
    val text_size_tablet:Int
)
