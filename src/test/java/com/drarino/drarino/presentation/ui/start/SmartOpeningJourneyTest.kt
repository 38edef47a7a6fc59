package com.drarino.drarino.presentation.ui.start

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.drarino.drarino.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opening a smart account from the home's crypto page, as the seed's user with no crypto account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class SmartOpeningJourneyTest {

    @get:Rule
    val app = AppRule()

    /** Picks [option] in the first list that has nothing chosen yet. */
    private fun pick(option: String) {
        app.tap(R.string.smart_source_income_choose)
        app.tap(option)
    }

    @Test
    fun `a user with no crypto account opens a smart account, step by step, on to the identity check`() {
        app.signIn(user = LUIS)
        app.waitForHome()
        app.swipeProducts(app.text(R.string.product_credit_available, "CRC", "₡410 000,00"))
        app.tap(R.string.product_crypto_open_smart)

        app.waitForText(app.text(R.string.smart_document_title))
        pick("Casado")
        pick("Costarricense")
        pick("Docente")
        // Without the document's expiration date the step keeps the user there.
        app.compose.waitForIdle()
        app.compose.onNode(hasText(app.text(R.string.button_continue)) and hasClickAction()).assertIsNotEnabled()
        app.waitForText(app.text(R.string.smart_open_step, 1, 4))
        app.type(R.string.smart_document_expiration, "15/08/2031")
        app.tap(R.string.button_continue)

        app.waitForText(app.text(R.string.smart_address_title))
        pick("San José")
        pick("Escazú")
        pick("San Rafael")
        app.type(R.string.smart_address_detail, "Del parque 200 m al norte")
        app.tap(R.string.button_continue)

        app.waitForText(app.text(R.string.smart_source_income_title))
        app.tap(R.string.smart_source_income_salaried)
        pick("Docente")
        pick("Costa Rica")
        pick("San José")
        pick("Escazú")
        pick("San Rafael")
        app.type(R.string.smart_salary_company, "Escuela Los Laureles")
        app.type(R.string.smart_salary_position, "Maestro")
        app.type(R.string.smart_salary_income, "650000")
        app.tap(R.string.button_continue)

        // Costa Rica's last step, the PEP declaration, asks for no beneficiaries.
        app.waitForText(app.text(R.string.smart_open_step, 4, 4))
        app.compose.onAllNodes(hasText(app.text(R.string.smart_beneficiaries_title))).assertCountEquals(0)
        app.tap(R.string.smart_open_finish)

        app.waitForText(app.text(R.string.smart_ixsafen_description))
    }

    private companion object {
        /**
         * The seed's user the bank offers crypto to, with a credit and no crypto or smart account; its "name",
         * which the app keeps as the user its smart account queries name, is its user name.
         */
        val LUIS = mapOf(
            "email" to "luis.vargas@correo.test", "name" to "luis.vargas", "custom:IdBrand" to "1",
            "custom:PkUser" to "240", "custom:Identification" to "207770555",
        )
    }
}
