/*
 * Callback that VerticalAdapter invokes with the tapped CountryModel and its bind position.
 */
package com.example.myapplication.ui.clickusinginterface

import com.example.myapplication.wholesaler.CountryModel

interface RecentCountryItemClickLister {
    fun onCountryItemClickListener(item: CountryModel, position: Int)
}
