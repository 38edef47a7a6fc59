package com.drarino.drarino.presentation.util.catalog

/**
 * The kinds of SMART account transfers, by the id routes carry as transfer_type.
 */
enum class SmartTransferTypes(val id: Int) {
    IbanToSmart(1),
    VisaToSmart(2),
    SmartToContact(3),
    SmartToMobile(4),
    SmartToOtherBank(5),
}
