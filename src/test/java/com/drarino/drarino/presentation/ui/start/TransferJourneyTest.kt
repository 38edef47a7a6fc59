/*
 * Drives the transfer flows under Robolectric. chooseSendingType signs in, opens the transfer
 * quick action and picks the smart account. After that, each test follows one path: IBAN, Transfer
 * 365, phone contacts or favourites. Contact tests install PhoneContacts as the contacts authority
 * before opening the contacts screen, then grant or refuse READ_CONTACTS. That choice decides
 * whether the screen lists the provider's rows or shows its empty text.
 */
package com.drarino.drarino.presentation.ui.start

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.drarino.drarino.R
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The transfers' jobs from MainActivity, through the home's transfer quick action and the smart account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppRule.TALL)
class TransferJourneyTest {

    @get:Rule
    val app = AppRule()

    @Before
    fun chooseSendingType() {
        // Sign-in must come first. The header wait then keeps the quick action from being tapped
        // before the accounts are on screen.
        app.signIn()
        // The accounts a transfer leaves from come with the balance, which the products' header shows.
        app.waitForText(app.text(R.string.product_expand))
        // The quick action the backend names "Transferir".
        app.tap("Transferir")
        // The account choice screen must be up before the smart account is picked.
        app.waitForText(app.text(R.string.xfer_select_account_title))
        app.tap(R.string.product_smart_title)
    }

    @Test
    fun `the user sends money to a registered IBAN account`() {
        app.tap(R.string.xfer_iban_account)
        // Tapped through the formatted label that contains the destination IBAN.
        app.tap(app.text(R.string.xfer_transfer_to, OTHER_ACCOUNT))
        app.type(R.string.xfer_amount, "10000")
        app.type(R.string.xfer_reason, "Alquiler")
        app.tap(R.string.xfer_transfer)
        // The success text is formatted with the expected reference, so only a matching reference
        // passes.
        app.waitForText(app.text(R.string.xfer_success, "SNP-20261201-0042"))
    }

    @Test
    fun `the user sends a transfer 365 to a saved account`() {
        app.tap(R.string.xfer_transfer_365)
        // The saved account is picked by its name.
        app.tap("Alquiler")
        app.type(R.string.xfer2_amount, "10000")
        app.type(R.string.xfer2_reason, "Alquiler")
        app.tap(R.string.xfer2_send)
        app.waitForText(app.text(R.string.xfer2_sent))
    }

    @Test
    fun `the user sends money to a phone contact that holds a smart account`() {
        // Registered before the contacts screen opens, so its query reaches PhoneContacts. The
        // permission is granted as well, so no request is left waiting for an answer.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        app.tap(R.string.xfer_my_contacts)
        // Tapping the contact's display name starts the transfer to it.
        app.tap("Luis Vargas")
        app.type(R.string.xfer_amount, "5000")
        app.type(R.string.xfer_reason, "Cena")
        app.tap(R.string.xfer_transfer)
        app.waitForText(app.text(R.string.xfer_success, "SNP-20261201-0042"))
    }

    @Test
    fun `without the contacts permission the contacts screen has none`() {
        // The provider holds contacts, but no permission is granted here.
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        app.tap(R.string.xfer_my_contacts)
        // The user answers "Don't allow" to the permission the screen asks for.
        app.compose.runOnUiThread {
            // Reads the last request the activity made and answers it with a single denial.
            val request = shadowOf(app.compose.activity).lastRequestedPermission
            app.compose.activity.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED),
            )
        }
        // Since the provider holds rows, the empty text shows the denial emptied the list.
        app.waitForText(app.text(R.string.smart_transfers_contacts_none))
    }

    @Test
    fun `the favourite accounts list the seed's favourites and each list shows an edit of one`() {
        app.tap(R.string.xfer_favorites_cr)
        // The CR list first shows a seeded favourite, and the rename is then checked by its new
        // label.
        app.waitForText(app.text(R.string.xfer_transfer_to, "Luis Vargas"))
        app.tap(R.string.xfer_edit)
        app.type(R.string.xfer_account_name, "Luis Vargas Solano")
        app.tap(R.string.xfer_save)
        app.waitForText(app.text(R.string.xfer_transfer_to, "Luis Vargas Solano"))
        // Goes back to the sending types so the SV list can be opened.
        app.compose.activity.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tap(R.string.xfer_favorites_sv)
        // On the SV list the label joins the name and the account number.
        app.waitForText("Alquiler $OTHER_ACCOUNT")
        app.tap(R.string.xfer_edit)
        app.type(R.string.xfer_account_name, "Alquiler casa")
        app.tap(R.string.xfer_save)
        app.waitForText("Alquiler casa $OTHER_ACCOUNT")
    }

    @Test
    fun `the user saves a contact as favourite from its transfer and comes back to the transfer`() {
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        app.tap(R.string.xfer_my_contacts)
        app.tap("Luis Vargas")
        // The favourite is edited from the contact's transfer screen.
        app.tap(R.string.xfer_edit_favorite)
        app.type(R.string.xfer_account_name, "Luis Vargas Solano")
        app.tap(R.string.xfer_save)
        // The favourite was opened from the contact's transfer, which is where the user comes back to.
        app.waitForText(app.text(R.string.xfer_reason))
    }

    @Test
    fun `the user saves a phone contact as favourite and finds it on the CR favourites`() {
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        app.tap(R.string.xfer_my_contacts)
        // The contact is picked with choose before the save-to-favourites button.
        app.choose("Ana Torres")
        app.tap(R.string.smart_transfers_contacts_save_favorites)
        app.waitForText(app.text(R.string.smart_transfers_contacts_saved))
        app.compose.activity.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tap(R.string.xfer_favorites_cr)
        // The saved contact appears on the CR list under the transfer label.
        app.waitForText(app.text(R.string.xfer_transfer_to, "Ana Torres"))
    }

    @Test
    fun `the user deletes a saved IBAN account, the list no longer shows it, and registers it again`() {
        app.tap(R.string.xfer_iban_account)
        // OWN_ACCOUNT must be listed first, so there is something to delete.
        app.waitForText(app.text(R.string.xfer_transfer_to, OWN_ACCOUNT))
        app.tap(R.string.xfer_edit)
        app.waitForText(OWN_ACCOUNT)
        app.tap(R.string.xfer_delete)
        // After the delete, the success text shows, the other account stays and OWN_ACCOUNT leaves
        // the screen.
        app.waitForText(app.text(R.string.xfer_edit_success))
        app.waitForText(app.text(R.string.xfer_transfer_to, OTHER_ACCOUNT))
        app.waitForTextGone(OWN_ACCOUNT)
        // Registering the same number again takes validate and then continue before it is listed
        // again.
        app.tap(R.string.xfer_register_iban)
        app.type(R.string.smart_transfers_iban_number, OWN_ACCOUNT)
        app.tap(R.string.smart_transfers_validate)
        app.tap(R.string.button_continue)
        app.waitForText(app.text(R.string.xfer_transfer_to, OWN_ACCOUNT))
    }

    @Test
    fun `the user saves a Transfer 365 account and finds it on the list`() {
        app.tap(R.string.xfer_transfer_365)
        app.tap(R.string.smart_transfers_365_add_account)
        app.type(R.string.xfer2_holder_name, "Ana Mora Rojas")
        // The bank is picked by its name from the choices.
        app.tap("Banco Nacional")
        app.type(R.string.xfer2_iban, OWN_ACCOUNT)
        app.type(R.string.xfer2_favorite_name, "Mi cuenta BN")
        app.tap(R.string.xfer2_save_account)
        // Saving lands on the amount screen. The image tap then leaves it for the list.
        app.waitForText(app.text(R.string.xfer2_amount))
        app.tapImage(R.string.image_content_generic)
        app.waitForText(app.text(R.string.smart_transfers_365_list_title))
        // The list holds both the seeded account and the new one.
        app.waitForText("Alquiler")
        app.waitForText("Mi cuenta BN")
    }

    /**
     * IBANs shared across tests: the IBAN list starts with both, and OWN_ACCOUNT is the one
     * deleted, registered again and used for the Transfer 365 account.
     */
    private companion object {
        const val OWN_ACCOUNT = "CR21015201001012345678"
        const val OTHER_ACCOUNT = "CR05015202001026284066"
    }
}

/** The phone's contacts as its contacts provider holds them: two with a smart account, one without. */
class PhoneContacts : ContentProvider() {
    /**
     * Three fixed rows, returned in this order. The keys are Phone column names, so a projection
     * can pick from them.
     */
    private val contacts = listOf(
        mapOf(Phone.DISPLAY_NAME to "Luis Vargas", Phone.NUMBER to "7000-1122"),
        mapOf(Phone.DISPLAY_NAME to "Marta Solís", Phone.NUMBER to "8888 1234"),
        mapOf(Phone.DISPLAY_NAME to "Ana Torres", Phone.NUMBER to "7000 3344"),
    )

    override fun onCreate() = true

    /**
     * The uri, selection, args and sort are ignored, so every query returns all rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // With no projection, the cursor gets the name and number columns.
        val columns = projection ?: arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)
        // Cells follow the column order. A column the map lacks gets null; for example, a
        // projection asking for _ID yields null in that cell.
        return MatrixCursor(columns).apply { contacts.forEach { contact -> addRow(columns.map { contact[it] }) } }
    }

    /**
     * Read-only: insert returns null, and delete and update report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
