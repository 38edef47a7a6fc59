/*
 * Shows one catalog question as a dropdown. Each option's description becomes an item, the chosen
 * option's description is the shown value, and a picked index is mapped back to the option at that
 * position.
 */
package com.drarino.drarino.presentation.ui.credit.origination.util

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomDropdown

/** A question of the credit application answered by choosing one of its options. */
@Composable
fun CreditOptionField(
    label: String,
    options: List<CreditCatalogOption?>?,
    selected: CreditCatalogOption?,
    onSelected: (CreditCatalogOption?) -> Unit,
) {
    // A null options list gives an empty dropdown. The same list supplies both the labels and the
    // index lookup, so an index always points at the option its label came from; null options
    // appear as empty labels.
    val items = options.orEmpty()
    // getOrNull passes null to onSelected when the index falls outside the list.
    CustomDropdown(
        modifier = Modifier.padding(vertical = 8.dp),
        dropdownItems = items.map { it?.description.orEmpty() },
        selectedOption = selected?.description.orEmpty(),
        onOptionSelected = { _, index -> onSelected(items.getOrNull(index)) },
        label = label,
        placeHolder = stringResource(R.string.creditorig_select),
    )
}
