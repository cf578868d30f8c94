package welnoto.com.bis.model.response

import java.io.Serializable

/**
 * The trip part of a route detail. tripIsMeal: 0 no meal, 2 meal included, other values optional.
 * Serializable, since ResultRDR travels in fragment arguments; every field is an Int, String or
 * Boolean.
 */
data class TripRDR(
        val tripId: Int,
        val tripCityCodeOrigin: String,
        val tripCityNameOrigin: String,
        val tripCityCodeDestination: String,
        val tripCityNameDestination: String,
        val tripIsPatas: Boolean,
        val tripIsMeal: Int,
        val tripIsMealLabel: String,
        val tripMealPrice: Int
): Serializable
