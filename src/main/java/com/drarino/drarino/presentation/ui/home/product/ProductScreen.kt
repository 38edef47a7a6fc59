/*
 * Builds the home product screen, which switches between a collapsed and an expanded view of the
 * user's credit, smart and crypto products, each drawn as horizontal pagers for header, content
 * and footer. ProductScreen copies user data from the shared HomeViewModel into ProductViewModel
 * on every recomposition. Its LaunchedEffects fire setup events, pass events between the two view
 * models' baseEvent streams and keep six pager states on matching pages. The collapsed content and
 * footer pagers follow productPageList and the rest follow expandedProductPageList, with entries
 * matched across the two lists by their index field. A dialog, a confirmation bottom sheet, a
 * loading overlay and a back handler sit over the layout and read ProductViewModel.uiState.
 */
package com.drarino.drarino.presentation.ui.home.product

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.crypto.purchase.selectaccount.ConfirmationBottomSheet
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel.UIEvent
import com.drarino.drarino.presentation.ui.home.product.credit.CreditContent
import com.drarino.drarino.presentation.ui.home.product.credit.CreditFooter
import com.drarino.drarino.presentation.ui.home.product.credit.CreditHeaderExpanded
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoContent
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoFooter
import com.drarino.drarino.presentation.ui.home.product.crypto.CryptoHeaderExpanded
import com.drarino.drarino.presentation.ui.home.product.smart.SmartContent
import com.drarino.drarino.presentation.ui.home.product.smart.SmartFooter
import com.drarino.drarino.presentation.ui.home.product.smart.SmartHeaderExpanded
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.CustomDotsIndicator
import com.drarino.drarino.presentation.uielement.LoadingIndicator
import com.drarino.drarino.presentation.uielement.MotionLayoutMM
import com.drarino.drarino.presentation.util.catalog.ProductType
import com.drarino.drarino.presentation.util.openWhatsAppDeepLink
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency30
import com.drarino.shared.theme.whiteTransparency90
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.launch

/**
 * Hosts the product screen for one HomeViewModel. sharedViewModel supplies user, balance and
 * home-level state. model is a Hilt view model unless one is passed, and it holds the page lists,
 * pager positions and dialogs shown here. The two are linked both ways, through UI events sent to
 * each and through the baseEvent streams collected below.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun ProductScreen(
    sharedViewModel: HomeViewModel,
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    model: ProductViewModel = hiltViewModel()
) {
    // Bottom sheet state that starts hidden and is shared by ConfirmationBottomSheet and by the
    // refresh callbacks below, which hide it after an account is deleted or automatic payment is
    // enabled.
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Resolved during composition because stringResource cannot be called from the coroutine
    // callbacks that later show this toast.
    val deleteAccountToast =
        stringResource(id = R.string.automatic_payment_edit_bottom_sheet_delete_toast)

    // Runs in the composition body, not in an effect, so the current shared user data is sent to
    // the model again on every recomposition of this screen, with no key to watch.
    model.onUIEvent(
        ProductViewModel.UIEvent.OnSetUserData(
            idBrand = sharedViewModel.uiState.idBrand,
            balance = sharedViewModel.uiState.balance,
            pkUser = sharedViewModel.uiState.pkUser,
            identification = sharedViewModel.uiState.identification,
            email = sharedViewModel.uiState.email,
            name = sharedViewModel.uiState.userName,
            validateUserStatus = sharedViewModel.uiState.validateUserStatus,
            configurationVersion = sharedViewModel.uiState.configurationVersion,
            productPageList = sharedViewModel.uiState.productPageList,
            smartMovementsList = sharedViewModel.uiState.smartMovementsList,
            creditMovementsList = sharedViewModel.uiState.resultListMovementsResult,
            floatingMovements = sharedViewModel.uiState.floatingMovements
        )
    )

    // Keyed on the brand id, so this reruns when the id changes. While the id is empty, nothing is
    // requested.
    LaunchedEffect(sharedViewModel.uiState.idBrand) {
        if (sharedViewModel.uiState.idBrand.isNotEmpty()) {
            model.onUIEvent(ProductViewModel.UIEvent.OnSaveFirebaseToken)
            // Crypto movements are fetched only when the configuration marks crypto as active. A
            // missing configuration at any level counts as inactive through the == true check.
            val isCryptoActive =
                sharedViewModel.uiState.configurationVersion?.configuracionVersion?.crypto?.activo == true
            if (isCryptoActive) {
                model.onUIEvent(ProductViewModel.UIEvent.OnGetCryptoMovements)
            }
        }
    }
    // Keyed on a constant, so this runs once each time the screen enters composition. It hands
    // onNavigate to the model's navigation handling and sends OnNoVoConfig.
    LaunchedEffect(true) {
        model.executeNavigation(onNavigate)
        model.onUIEvent(ProductViewModel.UIEvent.OnNoVoConfig)
    }

    // Reruns whenever the balance object changes, passing the brand and the new balance so the
    // model can decide on the expired Visa card dialog.
    LaunchedEffect(sharedViewModel.uiState.balance) {
        model.onUIEvent(
            ProductViewModel.UIEvent.OnVisaCardExpiredDialog(
                idBrand = sharedViewModel.uiState.idBrand,
                balance = sharedViewModel.uiState.balance
            )
        )
    }


    // Collects the model's events for as long as the screen is composed. Each event is either
    // handed up to HomeViewModel or turned into a model dialog or configuration event; unlisted
    // event types are ignored.
    LaunchedEffect(true) {
        model.baseEvent.collect { event ->
            when (event) {
                is PurchaseTransaction -> {
                    // Purchase transactions are forwarded unchanged so HomeViewModel can update
                    // its notification process.
                    sharedViewModel.onUIEvent(HomeViewModel.UIEvent.UpdateNotificationProcess(event))
                }

                is Dialog -> {
                    // Re-sends the event's fields as an OnDialog event with no asset. The
                    // CustomDialog below renders whatever this leaves in uiState.openDialog.
                    model.onUIEvent(
                        ProductViewModel.UIEvent.OnDialog(
                            title = event.title,
                            asset = null,
                            positiveAction = event.positiveAction,
                            negativeAction = event.negativeAction,
                            icon = event.icon,
                            description = event.description,
                            positiveResource = event.positiveResource,
                            negativeResource = event.negativeResource,
                            outLink = event.outLink
                        )
                    )
                }

                is AutoPSE -> {
                    // The positive action opens the enabling URL and the negative action does
                    // nothing more. Missing data falls back to an empty title and an empty URL.
                    model.onUIEvent(
                        ProductViewModel.UIEvent.OnDialog(
                            title = event.data?.title ?: "",
                            asset = null,
                            negativeAction = {},
                            positiveAction = {
                                model.openUrl(event.data?.enabledUrl ?: "", event.data?.title)

                            },
                            icon = R.drawable.ic_riocuenta,
                            description = "",
                            positiveResource = R.string.automatic_payment_popup_disabled_message_action,
                            negativeResource = R.string.automatic_payment_popup_disabled_message_cancel_action,
                            outLink = event.outLink
                        )
                    )
                }

                is StopAutomaticPayment -> {
                    // Accounts fall back to an empty list when there is no balance. When an
                    // account is picked to stop, deleteSusAccount runs with that account's token
                    // number and currency account id and reports progress through HomeViewModel's
                    // action loading flag. On refresh, the home data reloads, the sheet hides and
                    // the delete toast resolved above is shown.
                    model.onUIEvent(
                        ProductViewModel.UIEvent.OnGetAutomaticPaymentConfiguration(
                            accounts = sharedViewModel.uiState.balance?.account ?: emptyList(),
                            onStopInvestment = { sourceAccount ->
                                deleteSusAccount(
                                    brandId = sharedViewModel.uiState.idBrand,
                                    onLoading = { loading ->
                                        sharedViewModel.onUIEvent(
                                            HomeViewModel.UIEvent.OnActionIsLoading(
                                                loading = loading
                                            )
                                        )
                                    },
                                    idProduct = sourceAccount.tokenNumber,
                                    idProductType = sourceAccount.idCurrencyAccount,
                                    onRefresh = {
                                        sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnRefresh)
                                        coroutineScope.launch {
                                            // hide() suspends, so it is launched in the screen's
                                            // coroutine scope from this plain callback.
                                            state.hide()
                                        }
                                        context.toast(deleteAccountToast)
                                    }
                                )
                            }
                        )
                    )

                }

                is SavingsAccountsDialog -> {
                    // Only the auth value is passed on; HomeViewModel shows the savings account
                    // dialog.
                    sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnSavingsAccountDialog(event.auth))
                }

                else -> {}
            }
        }
    }
    // Second collector for the screen's lifetime, handling HomeViewModel events that need this
    // screen's model: navigation moves and automatic payment activation.
    LaunchedEffect(true) {
        sharedViewModel.baseEvent.collect { event ->
            when (event) {
                is Move -> {
                    // The move's callback runs before navigation starts. A move whose isBottomNav
                    // is false collapses the product view first.
                    event.onDoneCallback?.invoke()
                    if (!event.isBottomNav) {
                        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateIsExpanded(isExpanded = false))
                    }
                    // A missing route becomes an empty route string and a missing bundle an empty
                    // Bundle. The clear-backstack, restore-state and move-back flags pass through
                    // unchanged.
                    model.navigate(
                        event.route?.route ?: "",
                        event.bundle ?: bundleOf(),
                        event.clearBackstack,
                        event.shouldRestoreState,
                        event.moveBack
                    )
                }

                is AutomaticPaymentActivated -> {
                    // Enables automatic payment with the chosen amount, amount type and
                    // periodicity. onRefresh reloads home data, hides the sheet and toasts the
                    // message the model supplies. Loading changes go to HomeViewModel's action
                    // loading flag.
                    model.onUIEvent(
                        ProductViewModel.UIEvent.OnEnableAutomaticPayment(
                            maximumAmount = event.maximumAmount,
                            maximumAmountType = event.maximumAmountType,
                            periodicity = event.periodicity,
                            onRefresh = { message ->
                                sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnRefresh)
                                coroutineScope.launch {
                                    state.hide()
                                }
                                context.toast(message)
                            },
                            onLoading = { loading ->
                                sharedViewModel.onUIEvent(
                                    HomeViewModel.UIEvent.OnActionIsLoading(
                                        loading = loading
                                    )
                                )
                            }
                        )
                    )
                }

                else -> {}
            }
        }
    }
    // Paging items collected at screen level only to read how many crypto transactions have
    // loaded.
    val cryptoCurrencyTransactions =
        model.uiState.cryptoCurrencyMovements.collectAsLazyPagingItems()
    val balance = sharedViewModel.uiState.balance
    // Keyed only on the balance's crypto item list, so it reruns when that list changes but not
    // when more transactions load. The flag sent is true when the balance holds a crypto item or a
    // transaction has loaded; for example, no items and 3 loaded transactions gives true.
    LaunchedEffect(balance?.balanceCryptoAccount?.items) {
        val isCryptoEmptyState =
            (sharedViewModel.uiState.balance?.balanceCryptoAccount?.items?.isNotEmpty() == true || cryptoCurrencyTransactions.itemCount > 0)
        sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnSetCryptoEmptyState(isCryptoEmptyState))
    }

    val isPaxosOutOfService = balance?.balanceCryptoAccount?.outOfService ?: false
    // Runs again whenever the Paxos out-of-service flag changes
    LaunchedEffect(isPaxosOutOfService) {
        model.onUIEvent(ProductViewModel.UIEvent.OnRegisterAdjustPaxosInMaintenance)
    }
    // Reruns whenever the notification URL changes. The model validates the route and gets a
    // callback that resets HomeViewModel's stored notification route preference.
    LaunchedEffect(sharedViewModel.uiState.notificationUrl) {
        model.onUIEvent(ProductViewModel.UIEvent.OnValidateNotificationRoute(sharedViewModel.uiState.notificationUrl){sharedViewModel.restartNotificationRoutePreference()})
    }
    // Also runs once on entering composition with the URL at that moment, next to the keyed effect
    // above.
    LaunchedEffect(true) {
        model.onUIEvent(ProductViewModel.UIEvent.OnValidateNotificationRoute(sharedViewModel.uiState.notificationUrl)
        { sharedViewModel.restartNotificationRoutePreference() })
    }
    // Six pager states, one per pager in the layout. The collapsed content and footer pagers count
    // productPageList entries. This header pager, which the expanded header uses, and the three
    // expanded pagers count expandedProductPageList entries. A null list yields one page. Page
    // counts are lambdas, so they follow list changes without new states.
    val collapsedHeaderPagerState =
        rememberPagerState(pageCount = { model.uiState.expandedProductPageList?.size ?: 1 })
    val collapsedContentPagerState =
        rememberPagerState(pageCount = { model.uiState.productPageList?.size ?: 1 })
    val expandedContentPagerState =
        rememberPagerState(pageCount = { model.uiState.expandedProductPageList?.size ?: 1 })
    val collapsedFooterPagerState =
        rememberPagerState(pageCount = { model.uiState.productPageList?.size ?: 1 })
    val expandedFooterPagerState =
        rememberPagerState(pageCount = { model.uiState.expandedProductPageList?.size ?: 1 })
    val expandedCtaFooterPagerState =
        rememberPagerState(pageCount = { model.uiState.expandedProductPageList?.size ?: 1 })


    // Tells HomeViewModel which content pager is on screen: the expanded one while expanded and
    // the collapsed one otherwise.
    LaunchedEffect(model.uiState.isExpanded) {
        if (model.uiState.isExpanded) {
            sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnMyProductPageChange(expandedContentPagerState))
        } else {
            sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnMyProductPageChange(collapsedContentPagerState))
        }
    }

    // On each collapsed page change, the collapsed footer follows and the model records the page.
    // While collapsed, the expanded pager moves to the entry whose index field matches the current
    // entry. For example, collapsed page 2 holding index 5, with expanded indexes [3, 5], gives
    // expanded page 1; a null expanded list gives 0.
    LaunchedEffect(collapsedContentPagerState.currentPage) {
        collapsedFooterPagerState.scrollToPage(collapsedContentPagerState.currentPage)
        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateCollapsedPage(collapsedContentPagerState.currentPage))
        if (!model.uiState.productPageList.isNullOrEmpty() && !model.uiState.isExpanded) {
            val index =
                model.uiState.productPageList?.getOrNull(collapsedContentPagerState.currentPage)
            // A disabled product, or a page with no entry in the list, leaves the expanded side
            // unchanged.
            if (index?.enabled == true) {
                val myIndex =
                    model.uiState.expandedProductPageList?.indexOfFirst { it.index == index.index }
                        ?: 0
                model.onUIEvent(ProductViewModel.UIEvent.OnUpdateExpandedPage(myIndex))
                // The expanded pager is not laid out while collapsed: a suspended scroll would wait for
                // its first layout and, though cancelled by a later swipe, still be applied then.
                expandedContentPagerState.requestScrollToPage(myIndex)
            }
        }
    }

    // Another effect on the same key records the collapsed page and scrolls the collapsed footer,
    // in the opposite order to the effect above.
    LaunchedEffect(collapsedContentPagerState.currentPage) {
        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateCollapsedPage(collapsedContentPagerState.currentPage))
        collapsedFooterPagerState.scrollToPage(collapsedContentPagerState.currentPage)
    }

    // Reverse mapping. While expanded, the current expanded entry's index field is used directly
    // as the collapsed page. For example, expanded page 1 whose entry has index 2 moves the
    // collapsed pager to page 2. A null list or index gives page 0.
    LaunchedEffect(expandedContentPagerState.currentPage) {
        if (!model.uiState.productPageList.isNullOrEmpty() && model.uiState.isExpanded) {
            val index =
                model.uiState.expandedProductPageList?.get(expandedContentPagerState.currentPage)?.index
                    ?: 0
            model.onUIEvent(ProductViewModel.UIEvent.OnUpdateCollapsedPage(index))
            collapsedContentPagerState.scrollToPage(index)
        }
    }

    // Expanded page changes also move the header pager. Both count expandedProductPageList, so
    // their positions line up one to one.
    LaunchedEffect(expandedContentPagerState.currentPage) {
        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateExpandedPage(expandedContentPagerState.currentPage))
        collapsedHeaderPagerState.scrollToPage(expandedContentPagerState.currentPage)
    }

    // The same expanded page is recorded again and the expanded footer pager is moved to it.
    LaunchedEffect(expandedContentPagerState.currentPage) {
        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateExpandedPage(expandedContentPagerState.currentPage))
        expandedFooterPagerState.scrollToPage(expandedContentPagerState.currentPage)
    }

    // Same pattern for the expanded call-to-action footer pager.
    LaunchedEffect(expandedContentPagerState.currentPage) {
        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateExpandedPage(expandedContentPagerState.currentPage))
        expandedCtaFooterPagerState.scrollToPage(expandedContentPagerState.currentPage)
    }

    // Runs once on entering composition and only for the Costa Rica brand, comparing the model's
    // brand id string with that brand's numeric id as text. Nothing happens when wasSmartActive is
    // true.
    LaunchedEffect(true) {
        if (model.uiState.idBrand == Brand.CostaRica.id.toString()) {
            if (model.uiState.wasSmartActive) return@LaunchedEffect
            // When origination started from crypto, both pagers and both recorded pages move one
            // past the recorded collapsed page; for example, collapsedPage 0 moves both to page 1.
            // The crypto flag is then cleared so a later entry into composition does not advance
            // again.
            if (model.uiState.originationLaunchedFromCrypto) {
                val currentPageGreaterThanIndex = model.uiState.collapsedPage + 1

                model.onUIEvent(ProductViewModel.UIEvent.OnUpdateCollapsedPage(currentPageGreaterThanIndex))
                collapsedContentPagerState.scrollToPage(currentPageGreaterThanIndex)

                model.onUIEvent(ProductViewModel.UIEvent.OnUpdateExpandedPage(currentPageGreaterThanIndex))
                expandedContentPagerState.scrollToPage(currentPageGreaterThanIndex)

                model.onUIEvent(ProductViewModel.UIEvent.UpdateCryptoFlag(false))
            }

        }

    }

    // Keyed on the smart-product flag. When it is true, the collapsed and expanded pagers and the
    // model's page records all jump to page 1; when it is false, nothing happens.
    LaunchedEffect(sharedViewModel.uiState.navigateToSmartProduct) {
        if (!sharedViewModel.uiState.navigateToSmartProduct) return@LaunchedEffect
        val pageIndex = 1
        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateCollapsedPage(pageIndex))
        collapsedContentPagerState.scrollToPage(pageIndex)
        model.onUIEvent(ProductViewModel.UIEvent.OnUpdateExpandedPage(pageIndex))
        expandedContentPagerState.scrollToPage(pageIndex)
    }

    // While HomeViewModel loads and the view is collapsed, a skeleton replaces the whole layout.
    // While expanded, the layout stays and the overlay below shows loading instead.
    if (sharedViewModel.uiState.isLoading && !model.uiState.isExpanded) {
        ProductScreenSkeleton()
    } else {
        // MotionLayoutMM gets every header, content and footer slot with its pager state and
        // switches between them by isExpanded. An expansion change it reports is forwarded only
        // when it differs from the model's value. The sticky expand control shows only when the
        // product on the current collapsed page is enabled. Home state and the expanded-by-click
        // flag are read from HomeViewModel and written back to it.
        MotionLayoutMM(
            isExpanded = model.uiState.isExpanded,
            collapsedHeader = { ProductHeader(model, sharedViewModel) },
            expandedHeader = { ProductHeaderExpanded(collapsedHeaderPagerState, model, it) },
            collapsedContent = { modifier -> ProductContent(modifier, collapsedContentPagerState, model, sharedViewModel) },
            expandedContent = { modifier -> ProductContentExpanded(modifier, expandedContentPagerState, model, sharedViewModel) },
            collapsedFooter = { ProductFooter(collapsedFooterPagerState, model, sharedViewModel) },
            onUpdateExpand = { isExpanded ->
                if (isExpanded != model.uiState.isExpanded) model.onUIEvent(ProductViewModel.UIEvent.OnUpdateIsExpanded(isExpanded))
            },
            expandedFooter = { ProductFooterExpanded(expandedFooterPagerState, model, sharedViewModel) },
            expandedCtaFooter = { ProductCtaFooterExpanded(expandedCtaFooterPagerState, model, sharedViewModel) },
            homeState = sharedViewModel.uiState.homeState,
            onSendHomeEvent = { sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnSetHomeState(it)) },
            showStickyExpand = !model.uiState.productPageList.isNullOrEmpty() && model.uiState.productPageList?.get(collapsedContentPagerState.currentPage)?.enabled == true,
            backPressed = model.uiState.isBackPressed,
            onUpdateIsBackPressed = {
                model.onUIEvent(ProductViewModel.UIEvent.OnUpdateIsBackPressed(it))
            },
            isExpandedByClick = sharedViewModel.uiState.isExpandedByClick,
            onUpdateIsExpandedByClick = {
                sharedViewModel.onUIEvent(HomeViewModel.UIEvent.OnUpdateIsExpandedByClick(it))
            }
        )
    }
    // && binds tighter than ||, so this shows when the model is loading, or when HomeViewModel is
    // loading while expanded. HomeViewModel loading while collapsed is covered by the skeleton
    // instead.
    LoadingIndicator(isLoading = model.uiState.isLoading || sharedViewModel.uiState.isLoading && model.uiState.isExpanded)

    // Shown while the dialog's isActive state is true, and that same state object is handed to
    // CustomDialog. The message comes from the description resource and falls back to the plain
    // description text when the resolved resource is empty.
    if (model.uiState.openDialog.isActive.value) CustomDialog(
        title = stringResource(model.uiState.openDialog.titleResource),
        message = stringResource(model.uiState.openDialog.descriptionResource).ifEmpty { model.uiState.openDialog.description },
        positiveButtonText = stringResource(model.uiState.openDialog.positiveResource),
        negativeButtonText = stringResource(model.uiState.openDialog.negativeResource),
        openDialogCustom = model.uiState.openDialog.isActive,
        onNegativeAction = model.uiState.openDialog.negativeAction,
        onPositiveAction = model.uiState.openDialog.positiveAction
    )

    // Uses the sheet state and scope declared at the top, so the refresh callbacks above hide this
    // same sheet. Ticking the checkbox only records the choice; the choice is saved when the user
    // continues.
    ConfirmationBottomSheet(
        state = state,
        coroutineScope = coroutineScope,
        onDontShowAgain = { model.onUIEvent(ProductViewModel.UIEvent.OnDisclaimerChecked(it)) },
        onContinue = {
            // Save the user's choice
            if (model.uiState.dontShowAgainChecked)
                model.onUIEvent(ProductViewModel.UIEvent.OnDisclaimerShowAgain(false))
            // Close the bottom sheet and continue with the acceptance process
            coroutineScope.launch { state.hide() }
            model.onUIEvent(ProductViewModel.UIEvent.OnUpdateIsActivated(true))
        },
        disclaimerChecked = model.uiState.dontShowAgainChecked
    )

    // Back is intercepted only while expanded. It sets the model's back-pressed flag, which
    // reaches MotionLayoutMM as backPressed, instead of collapsing the view here.
    BackHandler(enabled = model.uiState.isExpanded) {
        model.onUIEvent(
            ProductViewModel.UIEvent.OnUpdateIsBackPressed(true)
        )
    }

}

// Product header: the tips and offer block stacked above the screen title.
@Composable
fun ProductHeader(
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel,
) {
    // Top-aligned column with no state of its own; everything is read from the two view models.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tips and offers get both view models and fill the width below 20dp of top padding.
        TipsAndOffer(
            modifier = Modifier
                .padding(start = 16.dp, top = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            viewModel = viewModel,
            sharedViewModel = sharedViewModel
        )
        // The title's string resource is chosen by the model's productScreenTitle.
        Text(
            text = stringResource(viewModel.productScreenTitle),
            style = typography.body1.copy(fontWeight = FontWeight.SemiBold),
            color = DrarinoTheme.colors.labelText,
            modifier = Modifier
                .padding(
                    start = 16.dp, top = 24.dp, end = 16.dp
                )
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

// Expanded header: shows the product-specific panel for the currently expanded page.
@Composable
fun ProductHeaderExpanded(state: PagerState, viewModel: ProductViewModel, backPressed: () -> Unit) {
    // Draws nothing when the expanded list is null or empty.
    viewModel.uiState.expandedProductPageList?.let { pages ->
        if (pages.isNotEmpty()) {
            // The page number the pager passes is not used. Every page draws the panel for the
            // model's expandedPage, which the screen's effects set from the expanded content
            // pager.
            HorizontalPager(
                state = state
            ) {
                // An expandedPage at or past the list size falls back to 0. For example,
                // expandedPage 3 with two entries shows the first entry's panel.
                val currentPage = if (!viewModel.uiState.expandedProductPageList.isNullOrEmpty() &&
                    viewModel.uiState.expandedPage < (viewModel.uiState.expandedProductPageList?.size ?: 0)
                ) {
                    viewModel.uiState.expandedPage
                } else {
                    0 // Fall back to the first page if the index is out of bounds or the page list is empty
                }
                // Product values other than credit, smart and crypto draw nothing. Each panel gets
                // the backPressed callback that MotionLayoutMM supplies.
                when (viewModel.uiState.expandedProductPageList?.get(currentPage)?.product) {
                    ProductType.Credit.value -> {
                        CreditHeaderExpanded { backPressed() }
                    }

                    ProductType.Smart.value -> {
                        SmartHeaderExpanded { backPressed() }
                    }

                    ProductType.Crypto.value -> {
                        CryptoHeaderExpanded { backPressed() }
                    }
                }
            }
        }
    }
}

// Pager of the user's products with a dots indicator below it.
@Composable
fun ProductContent(
    modifier: Modifier,
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel : HomeViewModel
) {
    // Context used to open the WhatsApp deep link from the crypto page.
    val context = LocalContext.current


    // Dot count. A missing list still gives one dot, matching the one page its pager state
    // reports.
    val totalPages = viewModel.uiState.productPageList?.size ?: 1

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each page picks its content from productPageList at that page's position.
        HorizontalPager(
            state = state,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
        ) { page ->
            val cryptoItems = viewModel.balanceCredit?.balanceCryptoAccount?.items
            // Collected inside each page. Crypto data counts as present when the balance has
            // crypto items or any transaction has loaded.
            val cryptoMovements = viewModel.uiState.cryptoCurrencyMovements.collectAsLazyPagingItems()
            val hasCryptoData = !cryptoItems.isNullOrEmpty() || cryptoMovements.itemCount > 0

            // An empty or missing list leaves every page blank.
            if(!viewModel.uiState.productPageList.isNullOrEmpty()) {
                when (viewModel.uiState.productPageList?.getOrNull(page)?.product) {
                    ProductType.Credit.value -> CreditContent(viewModel)
                    // Smart pages pass their entry's productSmartIndex, or 0 when it is absent.
                    ProductType.Smart.value -> SmartContent(
                        viewModel,
                        viewModel.uiState.productPageList?.getOrNull(page)?.productSmartIndex
                            ?: 0
                    )
                    ProductType.Crypto.value -> CryptoContent(
                        viewModel.uiState.userStatus,
                        viewModel.balanceCredit?.balanceCryptoAccount,
                        sharedViewModel.uiState.clientBalances,
                        hasCryptoData,
                        viewModel.uiState.isExpanded
                    ) {
                        // The crypto page's navigate action takes the second value of smartContent
                        // as the smart product id and starts smart origination marked as from the
                        // button. If the model calls for the modal, the link from the user's bank
                        // account wording is opened in WhatsApp.
                        val smartContent =
                            viewModel.uiState.smartContent.second as String

                        viewModel.onUIEvent(
                            UIEvent.OnNavigateToSmartOriginationFlow(
                                smartContent,
                                true
                            ) {
                                val link =
                                    viewModel.uiState.userStatus?.infoBankAccount?.wording?.link
                                        ?: ""

                                context.openWhatsAppDeepLink(link)
                            }
                        )

                    }
                }
            }
        }


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The selected dot follows this pager's current page.
            CustomDotsIndicator(
                totalDots = totalPages,
                selectedIndex = state.currentPage,
                selectedColor = whiteTransparency90,
                unSelectedColor = whiteTransparency30,
                dotSize = 8.dp
            )
        }
    }
}

// This file holds a section of the product screen: the expanded pager with its
// page content and indicator dots, and the collapsed footer pager.

@Composable
fun ProductContentExpanded(
    modifier: Modifier,
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    // Expanded counterpart of ProductContent, with pages taken from expandedProductPageList. An
    // entry missing for a page draws nothing, through getOrNull. The context serves the WhatsApp
    // deep link.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            state = state,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
        ) { page ->
            val cryptoMovements = viewModel.uiState.cryptoCurrencyMovements.collectAsLazyPagingItems()
            // True when the balance holds crypto items or any transaction has loaded; it is passed
            // to CryptoContent as hasAnyPeriod.
            val hasAnyPeriod = viewModel.balanceCredit?.balanceCryptoAccount?.items?.isNotEmpty() == true ||
                    cryptoMovements.itemCount > 0
            // Product values other than credit, smart and crypto draw nothing.
            when (viewModel.uiState.expandedProductPageList?.getOrNull(page)?.product) {
                ProductType.Credit.value -> {
                    CreditContent(viewModel)
                }

                ProductType.Smart.value -> {
                    // Smart pages use their entry's productSmartIndex, or 0 when the entry or
                    // index is missing.
                    val smartProduct = viewModel.uiState.expandedProductPageList?.getOrNull(page)?.productSmartIndex ?: 0
                    SmartContent(viewModel, smartProduct)
                }

                ProductType.Crypto.value -> {
                    // The navigate action matches the collapsed crypto page: smart origination
                    // with the second smartContent value as id, and the WhatsApp link opened when
                    // the model calls for the modal.
                    CryptoContent(
                        userStatus = viewModel.uiState.userStatus,
                        balanceCryptoAccount = viewModel.balanceCredit?.balanceCryptoAccount,
                        cryptoHistoricalBalance = sharedViewModel.uiState.clientBalances,
                        hasAnyPeriod = hasAnyPeriod,
                        isProductExpanded = viewModel.uiState.isExpanded,
                        onNavigateClick = {
                            viewModel.onUIEvent(
                                ProductViewModel.UIEvent.OnNavigateToSmartOriginationFlow(
                                    smartProductId = viewModel.uiState.smartContent.second as String,
                                    isFromBtnNow = true,
                                    onShowModal = {
                                        val link =
                                            viewModel.uiState.userStatus?.infoBankAccount?.wording?.link
                                                ?: ""
                                        context.openWhatsAppDeepLink(link = link)
                                    }
                                )
                            )
                        }
                    )
                }
            }

        }
        // Dots indicators
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The dot count follows the expanded list, or is one when the list is missing.
            CustomDotsIndicator(
                totalDots = viewModel.uiState.expandedProductPageList?.size ?: 1,
                selectedIndex = state.currentPage,
                selectedColor = whiteTransparency90,
                unSelectedColor = whiteTransparency30,
                dotSize = 8.dp
            )
        }
    }
}

/**
 * Collapsed footer pager. The page number is not used: every page draws the footer for the model's
 * collapsedPage, which the screen's effects set from the collapsed content pager, so all pages
 * show the same product's footer.
 */
@Composable
fun ProductFooter(
    state: PagerState,
    viewModel: ProductViewModel,
    sharedViewModel: HomeViewModel
) {
    HorizontalPager(state = state) { page ->
        when (viewModel.uiState.productPageList?.getOrNull(viewModel.uiState.collapsedPage)?.product) {
            ProductType.Credit.value -> {
                // The make-request and request-card buttons become navigation events. Creating a
                // Visa card passes a callback that forwards each loading change to HomeViewModel's
                // loading value.
                CreditFooter(
                    uiState = viewModel.uiState,
                    balanceCredit = viewModel.balanceCredit,
                    configurationVersion = viewModel.configurationVersion,
                    onMakeRequestClick = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToDisbursement)
                    },
                    onRequestCardClick = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToHomeDrarinoVisa)
                    },
                    onCreateVisaCard = {
                        viewModel.onUIEvent(ProductViewModel.UIEvent.OnCreateDrarinoVisa(
                            onLoadingChange = { isLoading ->
                                sharedViewModel.onUIEvent(
                                    HomeViewModel.UIEvent.OnLoadingValueChanged(
                                        isLoading
                                    )
                                )
                            }
                        ))
                    }
                )
            }

            // The smart footer renders from uiState alone.
            ProductType.Smart.value -> {
                SmartFooter(uiState = viewModel.uiState)
            }

            // The crypto footer also renders from uiState alone; any product value not listed
            // draws no footer.
            ProductType.Crypto.value -> {
                CryptoFooter(uiState = viewModel.uiState)
            }
        }
    }
}
