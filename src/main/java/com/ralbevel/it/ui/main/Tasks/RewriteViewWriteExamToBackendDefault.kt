/*
 * A private no-op lambda that takes an ExamNewRM and ignores it.
 */
package com.ralbevel.it.ui.main.Tasks

import com.ralbevel.it.api.models.ExamNewRM

private val RewriteViewWriteExamToBackendDefault: (ExamNewRM) -> Unit = { }
