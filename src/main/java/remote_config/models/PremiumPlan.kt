/*
 * Immutable value holding a label's text, a color string and two integer sizes.
 */
package remote_config.models

/**
 * As a data class, it gets value equality, hashCode, copy and componentN functions from all
 * constructor properties, and every field must be supplied at construction.
 */
data class PremiumPlan(
    val MainViewbgColorselected:String,
    val fontColor:String,
    val freeParTextSize:Double,
    val freeParTextSizeTable:Double,
    val freePatColor:String,
    val innerViewbgColorUnselected:String,
    val innerViewbgColorselected:String,
    val isFreePar:String,
    val isFreeTrial:Boolean,
    val linestrokecolorUnselected:String,
    val linestrokecolorselected:String,
    val linestrokesize:Double,
    val price:Double,
    val priceTextSize:Double,
    val priceTextSizeTablet:Double,
    val pricelesstext:String,
    val pricelesstextishide:Boolean,
    val pricelesstextsize:Double,
    val pricelesstextsizetablet:Double,
    val pricesign:String,
    val subtitle:String,
    val subtitlesize:Double,
    val subtitlesizetablet:Double,
    val title:String,
    val titletextsize:Double,
    val titletextsizetable:Double,
    val yeartag:String
)
