package com.example.myapplication.utils

/**
 * The two subscription plans sold, premiumMonthly and premiumYearly.
 */
enum class EnumManageSubPlans {
    MONTHLY,
    YEARLY
}
