package com.calberio.model.core.data.action

/** An action run with an operator; [brandId] is the operator id. */
interface WithOperator {
    val brandId: String?
}
