/*
 * Tests the profile screens' view models one by one on real use cases and repositories over a
 * GraphqlApi aimed at a BankBackendStub started before each test. setUp also stores a token, a
 * user name and an email in the app's DataStorePreferences. ready attaches preferences and
 * connectivity and starts a navigation collector that is never cancelled and appends to the
 * class's events list. JUnit builds a new instance of the class for each test, so events starts
 * empty each time, and events.single() checks that exactly one navigation happened across every
 * view model readied in that test.
 */
package com.drarino.drarino.presentation.ui.profile

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.ProfileRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.VirtualCardRepositoryImpl
import com.drarino.domain.interaction.profile.*
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCaseImpl
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.profile.ProfileSession
import com.drarino.drarino.presentation.ui.home.profile.cards.ProfileCardListViewModel
import com.drarino.drarino.presentation.ui.home.profile.cards.editcard.EditCardViewModel
import com.drarino.drarino.presentation.ui.home.profile.help.HelpScreenViewModel
import com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions.TermsAndConditionsViewModel
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.email.ChangeEmailViewModel
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.phone.ChangePhoneViewModel
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp.ValidateOTPViewModel
import com.drarino.drarino.presentation.ui.home.profile.settings.changepassword.ChangePasswordViewModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile view models on the real use cases, repositories and GraphqlApi against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelsTest {

    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    private lateinit var stub: BankBackendStub
    private lateinit var api: GraphqlApi
    /**
     * These getters wrap the current test's api in a new repository on each access, so they only
     * work after setUp.
     */
    private val profile get() = ProfileRepositoryImpl(api)
    private val security get() = SecurityRepositoryImpl(api)
    private val cards get() = VirtualCardRepositoryImpl(api)
    /**
     * Every readied view model adds its Navigate and PopBackStack events here; other kinds of
     * event are not collected.
     */
    private val events = mutableListOf<NavEvent>()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        stub = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(stub.url))
        // runBlocking finishes these writes before any test builds a view model that reads them.
        runBlocking {
            DataStorePreferences(app).apply {
                setAuthToken("token")
                setUserName("ana.mora")
                setUserEmail("ana.mora@correo.test")
            }
        }
    }

    @After
    fun tearDown() = stub.close()

    private fun <T : BaseViewModel> T.ready(): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
        // Unconfined runs the collector up to its first suspension right here, so it is subscribed
        // before the test's first call can navigate.
        CoroutineScope(Dispatchers.Unconfined).launch {
            executeNavigation(onNavigate = { events += it }, onPopBackStack = { events += it })
        }
    }

    /** Pumps the main looper until [until] holds, for up to about ten seconds (a loaded CI machine is slow). */
    private fun settle(until: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun `the card list splits the cards and deleting reloads it or shows why it was refused`() {
        val vm = ProfileCardListViewModel(QueryListCardVDUseCaseImpl(cards), MutationDeleteCardVDUseCaseImpl(profile),
            SavedStateHandle(mapOf("id_brand" to 1))).ready()
        vm.onCallQueryGetClientCardsUseCase(false)
        // The cards come back split into two lists: 501 lands in the verified list and 502 in the
        // unverified one.
        settle { vm.uiState.verifiedList?.isNotEmpty() == true }
        assertEquals(listOf(501), vm.uiState.verifiedList?.map { it?.idCard })
        assertEquals(listOf(502), vm.uiState.unVerifiedList?.map { it?.idCard })

        // Deleting an id the backend does not have opens the error dialog with the backend's
        // message.
        vm.onCallMutationDeleteCardVD(999)
        settle { vm.uiState.dialogErrorParameter != null }
        assertEquals("La tarjeta no existe", vm.uiState.dialogErrorParameter?.description)

        vm.onCallMutationDeleteCardVD(501)
        var toast: Any? = null
        // The collector is launched after the delete call but before settle pumps the looper, and
        // baseEvent.first() takes a single event and then ends the collector.
        CoroutineScope(Dispatchers.Unconfined).launch { toast = vm.baseEvent.first() }
        settle { toast != null }
        assertEquals(ProfileCardListViewModel.UIEvent.OnDeleteCardToast, toast)
    }

    @Test
    fun `editing a card needs a nickname and a three digit cvv, then goes back to the list`() {
        val card = CardVisaDirect(idCard = 501, cardMaskedNumber = "4111********1111", verified = true, detail = "Visa")
        val vm = EditCardViewModel(MutationUpdateCardVDUseCaseImpl(cards),
            SavedStateHandle(mapOf("card_selected" to card, "id_brand" to 1))).ready()
        vm.onNicknameChanged(" ")
        vm.onCvvChanged("12")
        // A blank nickname and a two digit cvv make the update return null and set both error
        // flags.
        assertNull(vm.onCallMutationUpdateCardVD {})
        assertTrue(vm.uiState.isNicknameError && vm.uiState.isCvvError)

        var toast = false
        vm.onNicknameChanged("Viajes")
        vm.onCvvChanged("123")
        // The lambda only sets a flag; settle waits for it before the single PopBackStack is
        // checked.
        vm.onCallMutationUpdateCardVD { toast = true }
        settle { toast }
        assertEquals(NavEvent.PopBackStack(Screen.ProfileCardListScreen.route, isRestart = true), events.single())
    }

    @Test
    fun `help shows the contact information and the signed terms list`() {
        val help = HelpScreenViewModel(QueryCountryContactUseCaseImpl(profile), DataStorePreferences(app),
            SavedStateHandle(mapOf("id_brand" to 1))).ready()
        // The contact info arrives asynchronously and is read from contactCountryInfo once it is
        // set.
        help.getContactInfo()
        settle { help.contactCountryInfo != null }
        assertEquals("+506 2222 3333", help.contactCountryInfo?.customerServicesPhone)

        val terms = TermsAndConditionsViewModel(QueryTermsAndConditionsSignedUseCaseImpl(profile), ProfileSession(),
            SavedStateHandle(mapOf("id_brand" to 1))).ready()
        terms.callQueryTermsAndConditionsSigned(false)
        // Selecting the first signed item opens the detail screen. The help view model is also
        // readied in this test, so it must have sent nothing for single() to pass.
        settle { terms.uiState.items.isNotEmpty() }
        terms.onItemSelected(terms.uiState.items.first())
        assertEquals(NavEvent.Navigate(Screen.ProfileTermsAndConditionsDetailScreen.route), events.single())
    }

    @Test
    fun `a new email must be well formed and not registered yet, a new phone must have eight digits`() {
        val email = ChangeEmailViewModel(QueryValidateUserExistsUseCaseImpl(security), ProfileSession(),
            SavedStateHandle(mapOf("id_brand" to 1, "id_client" to 70))).ready()
        email.onEmailChanged("ana.mora@")
        // A malformed address is rejected at once: the call returns null and the format flag is
        // set, so no settle is needed.
        assertNull(email.onContinueButtonClicked())
        assertTrue(email.uiState.showInvalidEmailFormat)
        email.onEmailChanged("ana.mora@correo.test")
        email.onContinueButtonClicked()
        // A well-formed address that the backend already knows ends with the already-registered
        // string id in tag.
        settle { email.uiState.tag != null }
        assertEquals(R.string.profile_email_already_registered_error, email.uiState.tag)

        val session = ProfileSession()
        val phone = ChangePhoneViewModel(session, SavedStateHandle(mapOf("id_brand" to 1, "id_client" to 70))).ready()
        // Four digits are too few, so the phone error flag is set.
        phone.onPhoneChanged("8888")
        phone.onContinueClicked()
        assertTrue(phone.uiState.isPhoneError)
        // The hyphen is stripped, so 8888-1234 is saved as 88881234, and the verify route is built
        // from id_brand 1 and id_client 70 in the handle.
        phone.onPhoneChanged("8888-1234")
        phone.onContinueClicked()
        assertEquals("88881234", session.newValue)
        assertEquals(NavEvent.Navigate("profile_verify_identity_phone_screen/1/70"), events.single())
    }

    /**
     * Built for an email change: changing_field is email, and new_value is the address that the
     * second OTP step saves. Each call gives a fresh, readied view model.
     */
    private fun otpViewModel() = ValidateOTPViewModel(
        QueryValidatePinUseCaseImpl(security), MutationSendPinProcessUseCaseImpl(security),
        MutationChangeEmailUseCaseImpl(profile), MutationChangePhoneUseCaseImpl(profile), DataStorePreferences(app),
        SavedStateHandle(mapOf("id_brand" to 1, "id_client" to 70, "pk_user" to "100", "identification" to "114440222",
            "new_value" to "ana.nueva@correo.test", "changing_field" to "email")),
        ProfileSession(),
    ).ready()

    @Test
    fun `the first otp is checked against the one sent and opens the second one`() {
        val vm = otpViewModel()
        vm.init(Screen.ProfileValidateOTPScreen.route)
        // init loads the user first; waiting for pkUser and for loading to end keeps the OTP
        // checks from racing that load.
        settle { vm.uiState.pkUser != null && !vm.uiState.isLoading }
        // Two digits are rejected with a null return. 1111 is sent but refused, which raises the
        // attempts flag and does not navigate. 4821 is accepted and opens the second OTP screen.
        vm.onOtpChanged("48")
        assertNull(vm.onValidateOTPClicked())
        vm.onOtpChanged("1111")
        vm.onValidateOTPClicked()
        settle { vm.uiState.makeRequestGetOtpAttemptsWhenError.first }
        assertTrue(events.isEmpty())
        vm.onOtpChanged("4821")
        vm.onValidateOTPClicked()
        settle { events.isNotEmpty() }
        assertEquals(NavEvent.Navigate("profile_verify_new_value_otp_screen/1/70"), events.single())
    }

    @Test
    fun `the second otp saves the new email and goes back to the personal information, a failed phone change stops loading`() {
        val vm = otpViewModel()
        vm.init(Screen.ProfileVerifyNewValueOTPScreen.route)
        settle { vm.uiState.pkUser != null && !vm.uiState.isLoading }
        vm.onOtpChanged("4821")
        // The second check saves the email change and pops back to personal information; the saved
        // email is then read back from preferences.
        vm.onValidateSecondOTPClicked()
        settle { events.isNotEmpty() }
        assertEquals(NavEvent.PopBackStack(Screen.ProfilePersonalInfoScreen.route, isRestart = true), events.single())
        assertEquals("ana.nueva@correo.test", runBlocking { DataStorePreferences(app).userEmail.first() })

        // The backend is closed so that onChangePhone fails. isSubmitLoading is set by hand
        // beforehand so the test can see it cleared on the error.
        stub.close()
        val phone = otpViewModel()
        phone.uiState = phone.uiState.copy(isSubmitLoading = true)
        phone.onChangePhone("114440222", "88881234", "506", "100", 1, "ana.mora")
        settle { phone.uiState.isError }
        assertTrue(phone.uiState.isError)
        assertFalse(phone.uiState.isSubmitLoading)
    }

    @Test
    fun `a new password follows the rules before it is sent`() {
        // There are no use cases and no ready() here; these checks run synchronously, and the test
        // asserts right after each click.
        val vm = ChangePasswordViewModel()
        vm.onCurrentPasswordChanged("Drarino#2024")
        vm.onNewPasswordChanged("corta")
        // The checks run in order: a too-short new password, then a confirmation that differs,
        // then a new password equal to the current one. Each later case is built to pass the
        // earlier checks.
        vm.onChangePasswordClicked()
        assertEquals(R.string.profile_password_rules, vm.uiState.errorMessage)
        vm.onNewPasswordChanged("Drarino#2025")
        vm.onConfirmPasswordChanged("Drarino#2026")
        vm.onChangePasswordClicked()
        assertEquals(R.string.profile_password_mismatch, vm.uiState.errorMessage)
        vm.onNewPasswordChanged("Drarino#2024")
        vm.onConfirmPasswordChanged("Drarino#2024")
        vm.onChangePasswordClicked()
        assertEquals(R.string.profile_password_same, vm.uiState.errorMessage)
    }
}
