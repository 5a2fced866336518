/*
 * Holds one of three kinds of list content: the basic or premium country lists, or a mutable list
 * of favorite servers taken from the database.
 */
package com.example.myapplication.utils

sealed class ListItem {
    data class BasicItem(var basicList: List<com.example.myapplication.wholesaler.CountryModel>) : ListItem()

    data class PremiumItem(var premiumList: List<com.example.myapplication.wholesaler.CountryModel>) :
        ListItem()

    data class FavoriteItem(var favoriteList: MutableList<com.example.myapplication.objectbox.entity.VpnServerDbData>) :
        ListItem()
}
