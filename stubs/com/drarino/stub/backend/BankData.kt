/*
 * Part of the stand-in for the bank's GraphQL backend (stubs/, not the app): the bank's records,
 * read from seed.json beside this file.
 */
package com.drarino.stub.backend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The seed's records and the rules the backend answers by:
 * - `keys`: the arguments that name a user (user, email, identification, ...);
 * - `users`: each user's identifying values (user, email, identification, pkUser, password, pin,
 *   otp, account numbers, ...) and under `answers` what each root field returns for that user;
 * - `catalogs`: what a root field returns for everyone (provinces, banks, countries, ...);
 * - `checks`: for a root field, which argument must equal which of the user's values (or one of a list);
 *   `values.argument` names the entry of the user's map `values` under another argument's value (a
 *   card's CVV under the card's id);
 * - `failures`: what a root field returns when the user is unknown or a check fails;
 * - `updates`: for a mutation, which of the user's values takes which argument;
 * - `edits`: for a mutation, the answers of the user it changes, each by `answer` (the root field, or a
 *   list or object inside it, as `field.part`), `item` (which field of a list's item which argument
 *   names; an item named by any of them), `set` (which fields take which argument, or, where no argument
 *   has that name, which of the user's values), `add` (an item that none names is added, named by the
 *   argument or else by the next number) or `remove` (the named items are dropped); without `item`, the
 *   fields are set on the object itself;
 * - `pages`: for a paged query, which list of its answer is cut into pages by the `pageNumber`
 *   (from 1) and `pageSize` arguments, the answer telling the page, its size and the totals;
 * - `filters`: for a query, the list argument and the field by which its list answer keeps only
 *   the items that one of the argument's items names (the contacts' phone numbers).
 */
class BankData(seed: Map<String, Any?>) {

    private val users: List<MutableMap<String, Any?>> = list(seed["users"]).map { map(it).toMutableMap() }
    private val catalogs = map(seed["catalogs"])
    private val checks = map(seed["checks"])
    private val failures = map(seed["failures"])
    private val updates = map(seed["updates"])
    private val edits = map(seed["edits"])
    private val pages = map(seed["pages"])
    private val filters = map(seed["filters"])
    private val keys = list(seed["keys"]).map { it.toString() }

    /**
     * What [field] answers to [arguments]: the user's record, a catalog, or the field's failure; [none] for a
     * known user with nothing recorded.
     */
    @Synchronized
    fun answer(field: String, arguments: Map<String, Any?>, none: Any? = null): Any? {
        val given = flatten(arguments)
        val user = users.firstOrNull { user -> keys.any { key -> given[key] != null && same(given[key], user[key]) } }
        val check = map(checks[field])
        if (check.isNotEmpty() && (user == null || check.any { (argument, value) -> !same(given[argument], expected(user, value.toString(), given)) })) {
            return failures[field]
        }
        if (user != null) {
            map(updates[field]).forEach { (value, argument) -> given[argument]?.let { user[value] = it } }
            list(edits[field]).forEach { edit(user, map(it), given) }
        }
        val recorded = map(user?.get("answers"))[field] ?: catalogs[field] ?: if (user == null) failures[field] else none
        val answer = map(filters[field]).entries.fold(recorded) { kept, (argument, item) ->
            val named = list(arguments[argument]).map { map(it)[item] }
            list(kept).filter { one -> named.any { same(it, map(one)[item]) } }
        }
        val paged = pages[field] as? String ?: return answer
        return page(map(answer), paged, (given["pageNumber"] as Number).toInt(), (given["pageSize"] as Number).toInt())
    }

    private fun expected(user: Map<String, Any?>, value: String, given: Map<String, Any?>): Any? {
        val (values, argument) = value.split('.').let { it.first() to it.getOrNull(1) }
        return if (argument == null) user[values] else given[argument]?.let { map(user[values])[written(it)] }
    }

    private fun edit(user: MutableMap<String, Any?>, edit: Map<String, Any?>, given: Map<String, Any?>) {
        val set = map(edit["set"]).mapValues { (_, name) -> given[name] ?: user[name] }.filterValues { it != null }
        val item = map(edit["item"])
        val named = { entry: Any? -> item.any { (field, argument) -> same(given[argument], map(entry)[field]) } }
        user["answers"] = changed(user["answers"], edit["answer"].toString().split(".")) { found ->
            val items = list(found)
            when {
                item.isEmpty() -> map(found) + set
                edit["remove"] == true -> items.filterNot(named)
                items.any(named) -> items.map { if (named(it)) map(it) + set else it }
                edit["add"] != true -> items
                else -> item.entries.first().let { (field, argument) ->
                    val next = items.mapNotNull { map(it)[field]?.let(::written)?.toLongOrNull() }.maxOrNull() ?: 0
                    items + (set + (field to (given[argument] ?: (next + 1))))
                }
            }
        }
    }

    /** [value] with the part at [path] changed by [change]. */
    private fun changed(value: Any?, path: List<String>, change: (Any?) -> Any?): Any? =
        if (path.isEmpty()) change(value) else map(value) + (path[0] to changed(map(value)[path[0]], path.drop(1), change))

    private fun page(answer: Map<String, Any?>, paged: String, number: Int, size: Int): Map<String, Any?> {
        val all = list(answer[paged])
        return answer + mapOf(
            paged to all.drop((number - 1) * size).take(size),
            "pageNumber" to number,
            "pageSize" to size,
            "totalRecords" to all.size,
            "totalPages" to (all.size + size - 1) / size,
        )
    }

    private fun flatten(arguments: Map<String, Any?>): Map<String, Any?> = buildMap {
        arguments.forEach { (name, value) -> if (value is Map<*, *>) putAll(flatten(map(value))) else put(name, value) }
    }

    /** Numbers arrive as Int or Double from either side; compare them by their written value. */
    private fun same(given: Any?, expected: Any?): Boolean =
        if (expected is List<*>) expected.any { same(given, it) }
        else given != null && expected != null && written(given) == written(expected)

    private fun written(value: Any): String =
        if (value is Number && value.toDouble() == Math.floor(value.toDouble())) value.toLong().toString() else value.toString()

    companion object {
        /**
         * seed.json and the parts it lists under `parts` (one file per area of the app), joined: a
         * user of several parts is one user with all their values and answers.
         */
        fun load(): BankData {
            val seed = read("seed.json")
            return BankData(list(seed["parts"]).map { read(it.toString()) }.fold(seed, ::join))
        }

        private fun read(name: String): Map<String, Any?> =
            Gson().fromJson(BankData::class.java.getResourceAsStream(name)!!.reader().readText(), object : TypeToken<Map<String, Any?>>() {}.type)

        private fun join(seed: Map<String, Any?>, part: Map<String, Any?>): Map<String, Any?> =
            (seed.keys + part.keys).associateWith { key ->
                when (key) {
                    "users" -> joinUsers(list(seed[key]) + list(part[key]))
                    "keys" -> (list(seed[key]) + list(part[key])).distinct()
                    else -> map(seed[key]) + map(part[key])
                }
            }

        private fun joinUsers(users: List<Any?>): List<Map<String, Any?>> =
            users.map { map(it) }.groupBy { it["user"] }.values.map { same ->
                same.reduce { one, other -> one + other + ("answers" to map(one["answers"]) + map(other["answers"])) }
            }

        @Suppress("UNCHECKED_CAST")
        private fun map(value: Any?): Map<String, Any?> = (value as? Map<String, Any?>).orEmpty()

        private fun list(value: Any?): List<Any?> = (value as? List<Any?>).orEmpty()
    }
}
