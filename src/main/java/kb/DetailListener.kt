package kb

/**
 * The detail screen's binding variable type (TranslatorBinding.listener). ActivityDetailBinding
 * hands every click to the DetailActivity that sets itself here.
 */
interface DetailListener
