/*
 * Gives Gson the generic list-of-lists-of-strings type for parsing template lists.
 */
package com.obtetro.coloringbynumber.viewModel

import com.google.gson.reflect.TypeToken

class TemplateListTypeToken : TypeToken<List<List<String>>>()
