/*
 * Dispatches an effect to the DAO method matching its type, passing only the effect's id to that
 * method.
 */
package unnamed

/**
 * 按效果类型调用本地数据源中对应的处理方法
 */
suspend fun applyFilter2EffectSuspend(effect: EffectInfo, repository: Filter2RepositoryImpl) {
    val effectDao = getDao(repository)
    when (effect.type) {
        EffectType.Plain -> effectDao.applyPlainEffect(effect.id)
        EffectType.KiraKira -> effectDao.applyKiraKiraEffect(effect.id)
        EffectType.Glow -> effectDao.applyGlowEffect(effect.id)
    }
}
