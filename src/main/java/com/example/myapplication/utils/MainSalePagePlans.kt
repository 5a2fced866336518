/*
 * Pairs one premium plan from remote config with its plan type.
 */
package com.example.myapplication.utils

import remote_config.models.PremiumPlan

data class MainSalePagePlans(val list: PremiumPlan, val planType: EnumManageSubPlans)
